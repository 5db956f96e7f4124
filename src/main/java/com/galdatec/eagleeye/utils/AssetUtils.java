/*
 * Tells whether optional HTML pages are packaged in the app's assets by trying to open each path;
 * a path that opens counts as present.
 */
package com.galdatec.eagleeye.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells which optional pages the app's assets hold.
 */
@Singleton
public class AssetUtils {
    public static final String HTML_LIBRARY_PAGE = "HTMLLibrary/index.html";
    public static final String ENTITLEMENT_BANNER_PAGE = "EntitlementBanner/index.html";

    private final Context _context;

    @Inject
    public AssetUtils(Context context) {
        _context = context;
    }

    public boolean isHtmlLibraryAvailable() {
        return assetExists(HTML_LIBRARY_PAGE);
    }

    /**
     * Like isHtmlLibraryAvailable, this only checks that the page's file is present in the assets.
     */
    public boolean evaluateBannerAvailability() {
        return assetExists(ENTITLEMENT_BANNER_PAGE);
    }

    /**
     * An IOException on open or on close returns false, so any such failure counts as absent.
     */
    private boolean assetExists(String path) {
        try {
            InputStream in = _context.getAssets().open(path);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
