/*
 * Declares a class whose only member is a static, injected DownloadManager field.
 */
package com.galdatec.eagleeye.library.operation;

import javax.inject.Inject;

public class BaseSectionDownload {
    @Inject
    static DownloadManager _downloadManager;
}
