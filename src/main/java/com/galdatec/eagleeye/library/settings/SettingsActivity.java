package com.galdatec.eagleeye.library.settings;

import com.galdatec.eagleeye.utils.DpsActivity;

// SKELETON
public class SettingsActivity extends DpsActivity {
}
