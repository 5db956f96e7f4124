/*
 * A public class with no fields or methods; it has only the implicit constructor.
 */
package com.galdatec.eagleeye.utils;

public class JsonUtils {
}
