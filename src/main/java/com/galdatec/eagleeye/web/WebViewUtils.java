/*
 * A public class with no fields or methods; it has only the implicit constructor.
 */
package com.galdatec.eagleeye.web;

public class WebViewUtils {
}
