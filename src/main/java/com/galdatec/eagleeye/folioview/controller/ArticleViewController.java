/*
 * Declares an empty public class that carries no state and no methods.
 */
package com.galdatec.eagleeye.folioview.controller;

public class ArticleViewController {
}
