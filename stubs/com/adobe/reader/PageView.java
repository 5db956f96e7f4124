/*
 * Stand-in for the native PDF renderer's page view. The renderer is not rebuilt here: a request
 * is rendered on the viewer's worker thread as a plain white bitmap of the requested size, then
 * handed to the document with the request's page and render task id.
 */
package com.adobe.reader;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.galdatec.eagleeye.pdf.PdfPageBitmapRequest;

public class PageView {
    private final PdfDocument _document;
    /**
     * The request waiting for the worker; a cancel or close clears it so the render is dropped.
     */
    private volatile PdfPageBitmapRequest _pending;

    public PageView(PdfDocument document) {
        _document = document;
    }

    public void openDocument(PdfPageBitmapRequest request) {
        render(request, true);
    }

    public void getPageBitmap(PdfPageBitmapRequest request) {
        render(request, false);
    }

    public void cancelGetPageBitmap() {
        _pending = null;
    }

    public void closeDocument() {
        _pending = null;
    }

    public void closeDocumentInternal() {
        _pending = null;
    }

    private void render(final PdfPageBitmapRequest request, final boolean open) {
        _pending = request;
        _document.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (_pending != request) {
                    return;
                }
                _pending = null;
                Bitmap bitmap = ARApp.getBitmapPool().getBitmap(request.getWidth(), request.getHeight());
                bitmap.eraseColor(Color.WHITE);
                if (open) {
                    _document.onOpened();
                }
                _document.onPageBitmapReady(request.getPageNum(), request.getRenderTaskId(), bitmap,
                        new Rect(0, 0, request.getWidth(), request.getHeight()));
            }
        });
    }
}
