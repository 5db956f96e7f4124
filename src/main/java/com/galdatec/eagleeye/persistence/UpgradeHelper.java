package com.galdatec.eagleeye.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.utils.Version;

import javax.inject.Inject;

/**
 * Brings what the device holds up to this viewer's version.
 */
public class UpgradeHelper {
    static final String PREFERENCES = "UpgradeHelper";
    static final String VIEWER_VERSION_KEY = "viewerVersion";

    private final SharedPreferences _preferences;

    @Inject
    public UpgradeHelper(Context context) {
        _preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * @return the viewer version last recorded on the device, or null on a first start
     */
    public Version getRecordedViewerVersion() {
        String recorded = _preferences.getString(VIEWER_VERSION_KEY, null);
        return recorded == null ? null : new Version(recorded);
    }

    /**
     * Compares the recorded viewer version with this viewer's and records the newer one.
     */
    public void upgradeViewer() {
        Version recorded = getRecordedViewerVersion();
        if (recorded == null || recorded.compareTo(MainApplication.VIEWER_VERSION) < 0) {
            DpsLog.i(DpsLogCategory.UPGRADE, "Upgrading viewer from %s to %s", recorded, MainApplication.VIEWER_VERSION);
            _preferences.edit().putString(VIEWER_VERSION_KEY, MainApplication.VIEWER_VERSION.toString()).commit();
        }
    }
}
