package com.galdatec.eagleeye.analytics;

/**
 * How a folio is bought, from the entitlement category that the page names.
 */
public enum PurchaseType {
    SINGLE("single"),
    SUBSCRIPTION("subscription"),
    FREE("free"),
    UNKNOWN("");

    private final String _text;

    PurchaseType(String text) {
        _text = text;
    }

    /**
     * @return the type whose category text matches, ignoring case; UNKNOWN for any other text
     */
    public static PurchaseType fromString(String text) {
        for (PurchaseType type : values()) {
            if (type._text.equalsIgnoreCase(text)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
