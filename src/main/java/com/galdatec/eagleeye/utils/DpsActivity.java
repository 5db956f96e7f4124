package com.galdatec.eagleeye.utils;

import android.app.Activity;

import com.galdatec.eagleeye.MainApplication;

/**
 * Base of the app's activities: keeps MainApplication's current activity set while it is resumed.
 */
public class DpsActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MainApplication.getCurrentActivity() == this) {
            MainApplication.setCurrentActivity(null);
        }
    }
}
