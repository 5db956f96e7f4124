package com.adobe.reader;

import com.galdatec.eagleeye.image.BitmapPool;

// SKELETON
public class ARBitmapPool {
    public ARBitmapPool(BitmapPool pool) {
    }

    public void onNewPDFDocument() {
    }

    public void releaseResource() {
    }

    public void clear() {
    }
}
