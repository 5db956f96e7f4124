package com.adobe.reader;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Told when a page bitmap that a PdfDocument was asked for is ready.
 */
public interface IPdfDocumentAdviseSink {
    void onPageBitmapReady(int requestPageNum, int renderTaskID, Bitmap bitmap, Rect bitmapRect);
}
