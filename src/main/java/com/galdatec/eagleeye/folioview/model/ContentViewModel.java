/*
 * Declares an empty public class with no fields or methods at all.
 */
package com.galdatec.eagleeye.folioview.model;

public class ContentViewModel {
}
