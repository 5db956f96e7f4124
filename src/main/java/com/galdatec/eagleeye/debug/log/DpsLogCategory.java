package com.galdatec.eagleeye.debug.log;

/**
 * The areas of the app that log; each one is the tag its messages carry in the Android log.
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
