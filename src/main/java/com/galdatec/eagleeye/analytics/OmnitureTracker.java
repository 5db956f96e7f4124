package com.galdatec.eagleeye.analytics;

// SKELETON
public class OmnitureTracker {
}
