package com.adobe.reader;

import android.content.Context;

// SKELETON stand-in
public class ARViewer {
    public ARViewer(Context context, PdfLibrary library) {
    }

    public void postToWorkerThread(Runnable r) {
    }

    public void setDPI(double dpi) {
    }

    public double getDPI() {
        return 0;
    }

    public void trimCache(ARDocViewManager manager) {
    }

    public void close() {
    }
}
