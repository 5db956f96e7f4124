package com.galdatec.eagleeye.analytics;

// SKELETON
public enum PurchaseType {
    UNKNOWN;

    public static PurchaseType fromString(String text) {
        return UNKNOWN;
    }
}
