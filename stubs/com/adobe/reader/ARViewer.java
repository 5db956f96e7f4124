/*
 * Stand-in for the native PDF renderer's viewer. The renderer is not rebuilt here: this keeps the
 * worker thread that rendering is posted to and the DPI it is given, and caches no pages.
 */
package com.adobe.reader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ARViewer {
    private final ExecutorService _worker = Executors.newSingleThreadExecutor();
    private volatile double _dpi;

    public ARViewer(Context context, PdfLibrary library) {
    }

    public void postToWorkerThread(Runnable r) {
        _worker.execute(r);
    }

    public void setDPI(double dpi) {
        _dpi = dpi;
    }

    public double getDPI() {
        return _dpi;
    }

    /**
     * No pages are cached, so there is nothing to trim.
     */
    public void trimCache(ARDocViewManager manager) {
    }

    public void close() {
        _worker.shutdown();
    }
}
