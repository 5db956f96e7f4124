/*
 * Declares an empty public class with no members, state or behaviour.
 */
package com.galdatec.eagleeye.folioview.toc;

public class TocListAdapter {
}
