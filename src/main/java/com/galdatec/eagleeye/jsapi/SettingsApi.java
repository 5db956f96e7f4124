/*
 * Serves the JS settingsService path. On init it reports analytics support and the tracker's
 * enabled state. It opens the native settings screen when script asks for displaySettingsDialog.
 * Once activated, it pushes a fresh isEnabled value to script whenever the analytics preference
 * changes. onActivate has to be called for the change listener to be registered, so no updates are
 * sent before then.
 */
package com.galdatec.eagleeye.jsapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.R;
import com.galdatec.eagleeye.analytics.TrackerService;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.library.settings.SettingsActivity;
import com.galdatec.eagleeye.utils.PreferencesService;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsApi extends JsApiService implements
    SharedPreferences.OnSharedPreferenceChangeListener {

  private PreferencesService _preferenceService;
  private TrackerService _trackerService;

  @Inject
  public SettingsApi(
      PreferencesService preferencesService,
      TrackerService trackerService) {
    _preferenceService = preferencesService;
    _trackerService = trackerService;
  }

  @Override
  public String getName() {
    // Used as the path field in both the init JSON and the change updates.
    return "settingsService";
  }

  /**
   * Get the json object for _init method of service.
   * <pre>
   * {
   *  path: 'settingsService',
   *  update: {
   *    analytics: {
   *      update: {
   *        isSupported: true,
   *        isEnabled: true
   *      }
   *    }
   *  }
   * }
   * </pre>
   */
  @Override
  protected JSONObject getInitJson() {

    JSONObject jsonInit  = null;

    try {

      jsonInit = new JSONObject();
      JSONObject jsonInitUpdate = new JSONObject();

      jsonInit.put("path", getName());

      JSONObject jsonAnalytics = new JSONObject();
      jsonAnalytics.put("isEnabled", _trackerService.getTrackerEnabled());
      jsonAnalytics.put("isSupported", true);

      JSONObject jsonAnalyticsUpdate = new JSONObject();
      jsonAnalyticsUpdate.put("update", jsonAnalytics);

      jsonInitUpdate.put("analytics", jsonAnalyticsUpdate);

      jsonInit.put("update", jsonInitUpdate);

    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
      // Discards the partly built object, so a failed build returns null rather than partial JSON.
      jsonInit = null;
    }

    return jsonInit;
  }

  @Override
  protected void call(JsApiAction action) {

    try {

      // getString throws JSONException when data has no method key, which the catch below logs as
      // a warning; any other method name is only logged.
      String method = action.data.getString("method");
      if (method.equals("displaySettingsDialog")) {
        // Launch our settings activity.
        Activity activity = MainApplication.getCurrentActivity();
        // Uses whatever activity is current when script calls, since this service holds no
        // activity of its own.
        Intent intent = new Intent(activity, SettingsActivity.class);
        // REORDER_TO_FRONT brings an existing SettingsActivity instance forward instead of
        // stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 0);
      } else {
        DpsLog.w(
            DpsLogCategory.JS_BRIDGE,
            "Warning: the method received from javascript is not supported by native viewer");
      }

    } catch (JSONException e) {
      DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
    }
  }

  /**
   * Give the service a hook to do stuff when it becomes active. Starts
   * listening for preference changes.
   * 
   * @return The result of the base activation.
   */
  @Override
  public JSONObject onActivate() {
    // Registers this object for every preference change; the filtering happens in
    // onSharedPreferenceChanged.
    _preferenceService.registerOnChangedListener(this);
    return super.onActivate();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
      String key) {
    // Only react to changes of the analytics preference.
    if (key
        .contains(MainApplication.getAppContext().getString(R.string.pref_analytics_key))) {

      // The key check above is a substring test, so any key that includes the analytics key string
      // also triggers an update. The update carries only isEnabled under the analytics name, so
      // script keeps the isSupported value it got at init.
      JSONObject jsonActionData = new JSONObject();
      JSONObject jsonActionUpdate = new JSONObject();

      try {

        jsonActionData.put("path", getName());

        jsonActionUpdate.put("isEnabled", _trackerService.getTrackerEnabled());

        jsonActionData.put("update", jsonActionUpdate);

        sendUpdate(jsonActionData, "analytics");

      } catch (JSONException e) {
        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
      }
    }
  }
}
