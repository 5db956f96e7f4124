package com.adobe.reader;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.galdatec.eagleeye.pdf.PdfPageBitmapRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A PdfDocument is used to render PDF into bitmap
 * An instance is obtained from PdfLibrary
 * @see PdfLibrary for the intended usage of PdfDocument
 */
public class PdfDocument
{
    /**
     * The pdf library instance pointer
     */
    private final PdfLibrary _pdfLibrary;

    /**
     * reference counting
     */
    private int _refCount = 0;

    /**
     * The file path of this PdfDocument
     */
    private final String _filePath;

    private final PageView _pageView;

    /**
     * App advise sinks
     */
    private List<IPdfDocumentAdviseSink> _sinkList = new ArrayList<IPdfDocumentAdviseSink>();

    /**
     * Guards against overlapping renders. It is set when getPageBitmap starts and cleared when the
     * bitmap arrives, on cancel, or on close.
     */
    private AtomicBoolean _renderPending = new AtomicBoolean(false);

    /**
     * This is volatile because getPageBitmap reads it without the lock, while onOpened and close
     * write it under the lock.
     */
    private volatile boolean _opened = false;

    /**
     * constructor
     * @param filePath    file path of the PdfDocument
     */
    public PdfDocument(PdfLibrary pdfLib, String filePath)
    {
        _pdfLibrary = pdfLib;
        _filePath = filePath;
        _pageView = new PageView(this);
    }

    /**
     * Increase the reference count
     */
    public synchronized void AddRef()
    {
        // Counts the holds from callers of PdfLibrary.newPdfDocument plus the library's own hold
        // on its current document. The library closes this document when Release returns 0.
        _refCount += 1;
    }

    /**
     * Decrease the reference count
     */
    public synchronized int Release()
    {
        // Releasing more times than AddRef was called throws instead of letting the count go
        // negative.
        if (_refCount <= 0)
            throw new UnsupportedOperationException("Invalid refCount in PdfDocument.Release().");

        _refCount -= 1;
        return _refCount;
    }

    public synchronized void attachSink(IPdfDocumentAdviseSink sink)
    {
        // Null and duplicate sinks are ignored, so each sink is notified at most once per bitmap.
        if ((sink != null) && (!_sinkList.contains(sink)))
            _sinkList.add(sink);
    }

    public synchronized void detachSink(IPdfDocumentAdviseSink sink)
    {
        if ((sink != null) && (_sinkList.contains(sink)))
            _sinkList.remove(sink);
    }

    /**
     * Open the PdfDocument
     * @return            true if open is successful; otherwise false
     */
    public boolean open()
    {
        // Always returns true. The page view is opened by the first getPageBitmap instead.
        return true;
    }

    public synchronized boolean isOpened()
    {
        return _opened;
    }
    /**
     * Close this PdfDocument
     */
    public void close()
    {
        synchronized (this)
        {
            _renderPending.set(false);
            _opened = false;
        }
        // Runs after the monitor is released, so page view work never happens while this document
        // is locked.
        _pageView.closeDocument();
    }

    public void postToWorkerThread(Runnable r)
    {
        if (_pdfLibrary == null) {
            throw new IllegalStateException("_pdfLibrary is null");
        }
        _pdfLibrary.postToWorkerThread(r);
    }
    /**
     * Resets the same state as close(), but finishes with closeDocumentInternal on the page view.
     */
    void closeInternal() {
        synchronized (this)
        {
            _renderPending.set(false);
            _opened = false;
        }
        _pageView.closeDocumentInternal();
    }
    /**
     * Returns the file path associated with this PDF.
     *
     * @return The file path of the pdf document.
     */
    public String getFilePath()
    {
        return _filePath;
    }

    public void getPageBitmap(PdfPageBitmapRequest request)
    {
        // Only one request may be outstanding. A second call before onPageBitmapReady or
        // cancelGetPageBitmap throws.
        if (!_renderPending.compareAndSet(false, true))
            throw new UnsupportedOperationException("Prior getPageBitmap has not returned.");

        // Makes this the library's current document, which adds one reference, before any
        // rendering starts.
        _pdfLibrary.onGetPageBitmap(this);
        // The first request, or the first after a close, opens the document with this request.
        // Later requests render directly.
        if (!_opened)
            _pageView.openDocument(request);
        else
            _pageView.getPageBitmap(request);
    }

    public void cancelGetPageBitmap()
    {
        // getAndSet makes cancel a no-op when nothing is pending, and lets only one of two racing
        // cancels reach the page view.
        if (_renderPending.getAndSet(false))
            _pageView.cancelGetPageBitmap();
    }

    public synchronized void trimCache(ARDocViewManager docviewMgr)
    {
        if (_pdfLibrary != null) {
            _pdfLibrary.trimCache(docviewMgr);
        }
    }
    public synchronized void onOpened()
    {
        _opened = true;
    }

    public PageView getPageView()
    {
        return _pageView;
    }

    public void onPageBitmapReady(int requestPageNum, int renderTaskID, Bitmap bitmap, Rect bitmapRect)
    {
        // Cleared before notifying, so a sink may start the next getPageBitmap from inside its
        // callback.
        _renderPending.set(false);
        // Snapshot the sink list
        List<IPdfDocumentAdviseSink> list = null;
        synchronized (this)
        {
            // Sinks are called on a copy, outside the lock. A sink can therefore attach or detach
            // during the callback without a concurrent modification.
            list = new ArrayList<IPdfDocumentAdviseSink>(_sinkList);
        }

        for (IPdfDocumentAdviseSink sink : list)
            sink.onPageBitmapReady(requestPageNum, renderTaskID, bitmap, bitmapRect);
    }
};
