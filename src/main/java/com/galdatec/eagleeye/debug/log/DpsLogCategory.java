package com.galdatec.eagleeye.debug.log;

/**
 * The areas of the app that log; each names the tag its messages carry in the Android log ("Dps." and its name).
 */
public enum DpsLogCategory {
    ACTIVITY,
    ANALYTICS,
    AUTHENTICATION,
    DATABASE,
    FOLIO_CONTROLLER,
    FOLIO_VIEW,
    FOLIO_VIEWMODEL,
    JS_BRIDGE,
    LIBRARY,
    NETWORK,
    PDF,
    PREVIEW_IMAGES,
    SETTINGS,
    UPGRADE
}
