/*
 * Declares InstantViewingUtils, a public class with no fields or methods.
 */
package com.galdatec.eagleeye.instantviewing;

public class InstantViewingUtils {
}
