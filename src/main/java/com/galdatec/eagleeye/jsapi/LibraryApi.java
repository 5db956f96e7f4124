/*
 * Declares LibraryApi, a public class with no fields or methods.
 */
package com.galdatec.eagleeye.jsapi;

public class LibraryApi {
}
