package com.galdatec.eagleeye.library.settings;

import android.os.Bundle;

import com.galdatec.eagleeye.utils.DpsActivity;

/**
 * The app's settings screen, opened from the HTML library page; it shows SettingsFragment.
 */
public class SettingsActivity extends DpsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
