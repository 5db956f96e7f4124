/*
 * Library screen fragment that inflates the web library layout and, on each resume, may ask the
 * user to opt in to usage tracking. Its three services are injected in the constructor, so they
 * are set before any lifecycle method uses them.
 */
package com.galdatec.eagleeye;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdatec.eagleeye.analytics.TrackerServiceUtils;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.utils.PreferencesService;

import javax.inject.Inject;

public class HtmlLibraryFragment extends Fragment {

    @Inject PreferencesService _preferencesService;
    @Inject SettingsService _settingsService;
    @Inject TrackerServiceUtils _trackerServiceUtils;

    public HtmlLibraryFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);

        // This ensures the fragment is not destroyed when the activity is recreated (e.g. when the device is rotated)
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The prompt appears only when the setting is present and true and no analytics preference
        // has been stored yet. The null check comes first so that unboxing cannot throw.
        Boolean shouldPrompt = _settingsService.getBoolean("Analytics/ShowOptInDialog");
        if (shouldPrompt != null && shouldPrompt && _preferencesService.getBoolean(R.string.pref_analytics_key) == null) {
            _trackerServiceUtils.showEnableUsageTrackerPrompt(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ee_library_web_fragment, container, false);

        return view;
    }

}
