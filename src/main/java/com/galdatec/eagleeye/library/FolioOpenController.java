/*
 * Declares FolioOpenController, a public class with no fields or methods.
 */
package com.galdatec.eagleeye.library;

public class FolioOpenController {
}
