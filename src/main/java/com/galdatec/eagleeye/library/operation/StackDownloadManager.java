package com.galdatec.eagleeye.library.operation;

import com.galdatec.eagleeye.MainApplication;

/**
 * The download manager that ApplicationModule binds.
 */
public class StackDownloadManager extends DownloadManager {
    public StackDownloadManager(MainApplication application) {
    }
}
