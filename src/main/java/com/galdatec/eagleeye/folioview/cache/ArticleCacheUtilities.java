/*
 * Declares an empty public class that defines no fields or methods.
 */
package com.galdatec.eagleeye.folioview.cache;

public class ArticleCacheUtilities {
}
