package com.galdatec.eagleeye.library.operation;

/**
 * Downloads the parts of folios.
 */
public abstract class DownloadManager {
}
