/*
 * Builds the app's preferences screen from the preferences XML resource each time the fragment is
 * created.
 */
package com.galdatec.eagleeye.library.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.galdatec.eagleeye.R;

/**
 * The user's preferences (res/xml/preferences.xml): the analytics preference.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the XML into preference items and adds them to this fragment's screen.
        addPreferencesFromResource(R.xml.preferences);
    }
}
