/*
 * Declares ScrollView2D, a public class with no fields or methods.
 */
package com.galdatec.eagleeye.folioview.view;

public class ScrollView2D {
}
