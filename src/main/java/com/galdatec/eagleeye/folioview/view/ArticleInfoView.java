/*
 * Declares ArticleInfoView, a public class with no fields or methods.
 */
package com.galdatec.eagleeye.folioview.view;

public class ArticleInfoView {
}
