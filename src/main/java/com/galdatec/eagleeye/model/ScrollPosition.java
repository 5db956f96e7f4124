package com.galdatec.eagleeye.model;

/**
 * Where reading stands in a folio: the article in focus. BEGINNING is the start of the folio in
 * reading order, whichever article that is.
 */
public class ScrollPosition {
    public static final ScrollPosition BEGINNING = new ScrollPosition(0);

    private final int _focusIndex;

    public ScrollPosition(int focusIndex) {
        _focusIndex = focusIndex;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }
}
