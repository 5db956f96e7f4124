package com.galdatec.eagleeye.analytics;

import android.app.Activity;

import javax.inject.Inject;

// SKELETON
public class TrackerServiceUtils {
    @Inject
    public TrackerServiceUtils() {
    }

    public void showEnableUsageTrackerPrompt(Activity activity) {
    }
}
