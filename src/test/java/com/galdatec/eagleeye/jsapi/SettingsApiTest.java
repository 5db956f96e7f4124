/*
 * Follows the analytics setting through the whole loop. The settings service's _init reports it,
 * displaySettingsDialog opens the settings screen, and unchecking the preference there pushes an
 * update to the page. Tracking stops once the setting is off. It reuses LibraryApiMediatorTest's
 * helpers to read the page's replies.
 */
package com.galdatec.eagleeye.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.webkit.WebView;

import com.galdatec.eagleeye.LibraryActivity;
import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.library.settings.SettingsActivity;
import com.galdatec.eagleeye.library.settings.SettingsFragment;
import com.galdatec.eagleeye.utils.PreferencesService;

import org.json.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsApiTest {
    /**
     * The database helper is process-wide; each test's app gets its own.
     */
    @After
    public void releaseDatabase() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void settingsScreenChangeReachesThePageAndTheTracker() throws Exception {
        // Analytics is enabled before anything reads the setting, so both the _init reply and the
        // checkbox start checked.
        MainApplication.getApplication().getApplicationGraph().get(PreferencesService.class).setBoolean(R.string.pref_analytics_key, true);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // The WebView is built on a started LibraryActivity. The dialog request then starts
        // SettingsActivity from that activity, where the shadow can capture it.
        WebView webView = new WebView(activity);
        new LibraryApiMediator(webView);
        JsApiMediator.JsInterface page = (JsApiMediator.JsInterface) shadowOf(webView).getJavascriptInterface("JsApi");

        JSONObject analytics = LibraryApiMediatorTest.post(page, webView, "{path:'settingsService', method:'_init'}")
                .getJSONObject("update").getJSONObject("analytics").getJSONObject("update");
        assertTrue(analytics.getBoolean("isEnabled"));
        assertTrue(analytics.getBoolean("isSupported"));

        page.postMessage("{path:'settingsService', method:'displaySettingsDialog'}");
        // The started activity is only recorded, not run, so the next line builds it from the
        // captured intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // The settings fragment is looked up in the activity's content container.
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        CheckBoxPreference preference = (CheckBoxPreference) fragment.findPreference(settings.getString(R.string.pref_analytics_key));
        assertTrue(preference.isChecked());

        preference.setChecked(false);
        // Unchecking the box alone pushes a settingsService update to the page, with analytics now
        // disabled.
        JSONObject event = LibraryApiMediatorTest.lastEvent(webView);
        assertEquals("settingsService", event.getString("path"));
        assertFalse(event.getJSONObject("update").getJSONObject("analytics").getJSONObject("update").getBoolean("isEnabled"));

        ShadowLog.clear();
        page.postMessage("{path:'analyticsService', method:'trackCustomEvent', event:{analyticsEvent:'customEvent1', variables:{}}}");
        // Once disabled through the settings screen, tracking calls log nothing.
        assertTrue(ShadowLog.getLogsForTag("Dps.ANALYTICS").isEmpty());
    }
}
