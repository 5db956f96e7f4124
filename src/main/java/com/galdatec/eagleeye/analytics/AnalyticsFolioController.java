/*
 * Declares an empty class with no fields, methods or state of its own.
 */
package com.galdatec.eagleeye.analytics;

public class AnalyticsFolioController {
}
