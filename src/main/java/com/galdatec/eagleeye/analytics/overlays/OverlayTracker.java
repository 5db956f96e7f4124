/*
 * Declares an empty class; it holds no state and tracks nothing itself.
 */
package com.galdatec.eagleeye.analytics.overlays;

public class OverlayTracker {
}
