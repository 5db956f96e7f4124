/*
 * Shows a yes/no dialog about usage tracking and stores the answer under the analytics preference
 * key, which TrackerService reads before every event.
 */
package com.galdatec.eagleeye.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.utils.PreferencesService;

import javax.inject.Inject;

/**
 * Asks the user about usage tracking.
 */
public class TrackerServiceUtils {
    private final PreferencesService _preferencesService;

    @Inject
    public TrackerServiceUtils(PreferencesService preferencesService) {
        _preferencesService = preferencesService;
    }

    /**
     * Shows a dialog asking whether to enable usage tracking; the answer is stored as the analytics
     * preference.
     */
    public void showEnableUsageTrackerPrompt(Activity activity) {
        // Closing the dialog without a button, for example with Back, leaves the preference
        // unchanged. While it stays unset, TrackerService treats tracking as off.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.pref_analytics_title)
                .setMessage(R.string.analytics_prompt_message)
                .setPositiveButton(R.string.analytics_prompt_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes writes true, so the next track call builds and sends its event.
                        _preferencesService.setBoolean(R.string.pref_analytics_key, true);
                    }
                })
                .setNegativeButton(R.string.analytics_prompt_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        _preferencesService.setBoolean(R.string.pref_analytics_key, false);
                    }
                })
                .show();
    }
}
