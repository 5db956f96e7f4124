package com.galdatec.eagleeye.library.settings;

import android.preference.PreferenceFragment;

// SKELETON
public class SettingsFragment extends PreferenceFragment {
}
