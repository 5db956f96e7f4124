package com.adobe.reader;

import android.content.Context;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PdfLibrary provides the high level interface for PdfDocument access
 * @see PdfDocument
 */
public class PdfLibrary
{
    /**
     * Flag represents if all data members are intialied at the constructor of PdfLibrary
     */
    private static boolean _initialized = false;

    /**
     * Store application context
     */
    private static Context _appContext = null;

    /**
     * Pointer to ARViewer instance
     */
    private static ARViewer _arViewer = null;

    /**
     * Pointer to the current PDF document for rendering, the PDF document is registered for rendering
     * in the PdfLibrary at getPageBitmap()
     */
    private static PdfDocument _currentPdf = null;

    /**
     * hashtable containing all the PdfDocument that has been opened
     */
    private static ConcurrentHashMap<String, PdfDocument> _pdfDocMap = null;

    /**
     * constructor
     */
    public PdfLibrary(Context context)
    {
        if (context == null)
            throw new NullPointerException("context was null");

        // The native library is loaded from lib/ under the app's data directory. If loading fails,
        // the shared state stays null and the guarded methods do nothing.
        final String libPath = context.getApplicationInfo().dataDir + "/lib/libAdobeReader.so";
        // All of this state is static but is set by each constructor. A second PdfLibrary replaces
        // the shared viewer and document map.
        _initialized = JNIInitializer.ensureInit(libPath);
        if (_initialized)
        {
            _appContext = context;
            ARApp.init(_appContext);
            _pdfDocMap = new ConcurrentHashMap<String, PdfDocument>();
            _arViewer = new ARViewer(_appContext, this);
        }
        else
            DpsLog.e(DpsLogCategory.PDF, "PdfLibrary initialization failed.");
    }

    /**
     * Terrminate the use of PdfLibrary and related data structures
     * It has to be called after PdfLibrary is done with the use of PdfDocument
     */
    public synchronized void close()
    {
        // Teardown order is viewer, then document map, then the app.
        if (_initialized)
        {
            if (_arViewer != null)
            {
                _arViewer.close();
                _arViewer = null;
            }

            if (_pdfDocMap != null)
            {
                _pdfDocMap.clear();
                _pdfDocMap = null;
            }

            ARApp.close();
            _appContext = null;
            // The guarded methods do nothing from here on, as before initialization.
            _initialized = false;
        }
    }

    /**
     * Create a PDFDocument instance based on a PDF file
     * @param filePath - pdf file file path
     * @return       PdfDocument instance, shared per file path and reference counted; null if the library
     *               is not initialized
     */
    public synchronized PdfDocument newPdfDocument(final String filePath)
    {
        if (filePath == null || filePath.isEmpty())
            throw new IllegalArgumentException("PDF filePath argument is invalid.");

        PdfDocument pdfDoc = null;
        if (_initialized)
        {
            // The bitmap pool is notified on every request, including when an existing document is
            // reused.
            ARApp.getBitmapPool().onNewPDFDocument();
            // There is one PdfDocument per file path. Asking again for the same path returns the
            // same instance with one more reference.
            pdfDoc = _pdfDocMap.get(filePath);
            if (pdfDoc == null)
            {
                pdfDoc = new PdfDocument(this, filePath);
                _pdfDocMap.put(filePath, pdfDoc);
            }

            // Each returned document must be matched by exactly one releasePdfDocument.
            pdfDoc.AddRef();
        }

        return pdfDoc;
    }

    /**
     * Release an opened PdfDocument
     */
    public synchronized void releasePdfDocument(final PdfDocument targetPdfDoc)
    {
        if (_initialized && targetPdfDoc != null)
        {
            // Only the release that brings the count to 0 closes the document and drops it from
            // the map.
            if (targetPdfDoc.Release() == 0)
            {
                DpsLog.d(DpsLogCategory.PDF, "PdfLibrary.releasePdfDocument: %s", targetPdfDoc.getFilePath());
                targetPdfDoc.close();
                // Removed by path, so a later request for the same path builds a fresh instance.
                _pdfDocMap.remove(targetPdfDoc.getFilePath());
            }
        }
    }

    /**
     * Called on PdfDocument.getPageBitmap()
     */
    public synchronized void onGetPageBitmap(final PdfDocument targetPdfDoc)
    {
        DpsLog.d(DpsLogCategory.PDF, "PdfLibrary.onGetPageBitmap: %s", targetPdfDoc.getFilePath());
        // Swaps the library's single hold: the previous current document is released (null is
        // ignored), then the new one gains a reference so it stays open while rendering.
        releasePdfDocument(_currentPdf);
        _currentPdf = targetPdfDoc;
        _currentPdf.AddRef();
    }

    public void postToWorkerThread(Runnable r) {
        // When there is no viewer the runnable is dropped silently.
        if (_arViewer != null)
        {
            _arViewer.postToWorkerThread(r);
        }
    }

    public synchronized void releaseResources()
    {
        if (_initialized)
        {
            // The library's own hold goes first, so anything left in the map is still held by some
            // caller.
            releasePdfDocument(_currentPdf);
            _currentPdf = null;
            // any PDF Docs in the pool?
            if (!_pdfDocMap.isEmpty())
            {
                // Each remaining entry is a document its caller never released.
                DpsLog.w(DpsLogCategory.PDF, "PdfLibrary.releaseResources: PdfDocument leak(%d) is detected", _pdfDocMap.size());
                Set<Map.Entry<String, PdfDocument>> keyValueSet = _pdfDocMap.entrySet();
                // Close all remaining PDF docs
                for (Map.Entry<String,PdfDocument> keyValuePair : keyValueSet)
                {
                    // Closed directly, whatever its reference count.
                    keyValuePair.getValue().close();
                }
                _pdfDocMap.clear();
            }
            // Trim all pages cached in ARViewer
            trimCache(null);
            ARApp.getBitmapPool().releaseResource();
        }
    }

    public synchronized void trimCache(ARDocViewManager docviewMgr)
    {
        if (_arViewer != null)
        {
            _arViewer.trimCache(docviewMgr);
        }
    }

    /*
     * Simply tell the ARViewer to use the given DPI for rendering the PDF.
     * ARViewer's render result can be a Bitmap
     */
    public void setDPI( double dpi)
    {
        if (_arViewer != null)
        {
            _arViewer.setDPI(dpi);
        }
    }
    public double getDPI()
    {
        if (_arViewer != null)
            return _arViewer.getDPI();
        // 0.0 means there is no viewer, because the library was never initialized or has been
        // closed.
        return 0.0;
    }
    public PdfDocument getCurrentPdf() {
        return _currentPdf;
}
}
