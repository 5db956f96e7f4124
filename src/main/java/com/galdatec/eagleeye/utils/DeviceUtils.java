package com.galdatec.eagleeye.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.galdatec.eagleeye.foliomodel.Dimension;
import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the device and the app installed on it, and its orientation.
 */
@Singleton
public class DeviceUtils {
    /**
     * The application meta-data that locks the app to "portrait" or "landscape".
     */
    static final String ORIENTATION_LOCK = "orientationLock";

    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    /**
     * The app's version name, as the user sees it.
     */
    public String getMarketingVersion() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getDeviceId() {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public Orientation getCurrentOrientation() {
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    public Dimension getUsableScreenDimensions() {
        DisplayMetrics metrics = _context.getResources().getDisplayMetrics();
        return new Dimension(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The orientations that the app's manifest allows: PORTRAIT_ONLY or LANDSCAPE_ONLY where it
     * declares a lock, else BOTH.
     */
    public SupportedOrientations getManifestOrientationLock() {
        try {
            ApplicationInfo info = _context.getPackageManager().getApplicationInfo(_context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String lock = metaData == null ? null : metaData.getString(ORIENTATION_LOCK);
            if ("portrait".equals(lock)) {
                return SupportedOrientations.PORTRAIT_ONLY;
            } else if ("landscape".equals(lock)) {
                return SupportedOrientations.LANDSCAPE_ONLY;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no lock can be read
        }
        return SupportedOrientations.BOTH;
    }

    public void setOrientationFromManifestLock(Activity activity) {
        SupportedOrientations lock = getManifestOrientationLock();
        if (lock != SupportedOrientations.BOTH) {
            setRequestedOrientation(activity, lock, true);
        }
    }

    /**
     * Requests the orientations for the activity; with useSensor, the device may turn within them
     * (either way up), else the one fixed orientation is asked for.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean useSensor) {
        int requested;
        switch (orientations) {
            case PORTRAIT_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case LANDSCAPE_ONLY:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                requested = useSensor ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                break;
        }
        activity.setRequestedOrientation(requested);
    }
}
