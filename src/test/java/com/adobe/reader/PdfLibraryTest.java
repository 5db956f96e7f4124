/*
 * Robolectric tests of the PDF library, driven only through its public calls. The first test
 * checks four things: a document delivers rendered page bitmaps to an attached sink, it allows one
 * pending request at a time, it drops a cancelled request, and the library stores the DPI.
 * holdWorker parks the renderer's worker on a latch, so that requests can be made while nothing
 * renders. The second test checks that documents are shared and counted per path, that
 * releaseResources and close reset the library, and that an empty path is rejected.
 */
package com.adobe.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.pdf.PdfPageBitmapRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PdfLibraryTest {
    /**
     * Each entry holds the page number, the render task ID and the bitmap, and it passes from the
     * sink to the test thread. With a capacity of four, add throws if more than four entries wait.
     */
    private final BlockingQueue<Object[]> _ready = new ArrayBlockingQueue<Object[]>(4);
    private final IPdfDocumentAdviseSink _sink = new IPdfDocumentAdviseSink() {
        @Override
        public void onPageBitmapReady(int requestPageNum, int renderTaskID, Bitmap bitmap, Rect bitmapRect) {
            _ready.add(new Object[]{requestPageNum, renderTaskID, bitmap});
        }
    };

    @Test
    public void aDocumentDeliversPageBitmapsToItsSinks() throws Exception {
        PdfLibrary library = new PdfLibrary(MainApplication.getAppContext());
        PdfDocument document = library.newPdfDocument("/sdcard/a.pdf");
        document.attachSink(_sink);
        // The test expects the document to stay unopened after a sink is attached and until a page
        // is requested.
        assertFalse(document.isOpened());

        CountDownLatch hold = holdWorker(library);
        // The worker is held, so this request stays pending and the next one is expected to be
        // rejected.
        document.getPageBitmap(new PdfPageBitmapRequest(3, 200, 300, 7));
        try {
            document.getPageBitmap(new PdfPageBitmapRequest(4, 200, 300, 8));
            fail("a second request before the first has answered");
        } catch (UnsupportedOperationException expected) {
        }
        hold.countDown();
        // The first answer carries the page and task ID that were sent (3 and 7) and a bitmap of
        // the requested 200 by 300 size.
        Object[] ready = _ready.poll(5, TimeUnit.SECONDS);
        assertEquals(3, ready[0]);
        assertEquals(7, ready[1]);
        assertEquals(200, ((Bitmap) ready[2]).getWidth());
        assertEquals(300, ((Bitmap) ready[2]).getHeight());
        assertTrue(document.isOpened());
        // Rendering a page is expected to make this document the library's current one.
        assertSame(document, library.getCurrentPdf());

        // A cancelled request is dropped; the next one is answered. The worker waits meanwhile.
        hold = holdWorker(library);
        document.getPageBitmap(new PdfPageBitmapRequest(5, 10, 10, 9));
        document.cancelGetPageBitmap();
        // This request is expected to be accepted even though nothing has been answered, because
        // the cancel cleared the pending one.
        document.getPageBitmap(new PdfPageBitmapRequest(6, 10, 10, 10));
        hold.countDown();
        // Element 1 is the render task ID, so only request 10 reached the sink and the cancelled
        // request 9 did not.
        assertEquals(10, _ready.poll(5, TimeUnit.SECONDS)[1]);
        assertTrue(_ready.isEmpty());

        library.setDPI(132.0);
        assertEquals(132.0, library.getDPI(), 0.0);
        // These checks only need ARApp's static device queries to give positive values under
        // Robolectric.
        assertTrue(ARApp.getDeviceScreenDimension().width > 0);
        assertTrue(ARApp.getMaxHeapLimit() > 0);
    }

    /**
     * Keeps the renderer's worker busy until the returned latch counts down.
     */
    private static CountDownLatch holdWorker(PdfLibrary library) {
        final CountDownLatch hold = new CountDownLatch(1);
        library.postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    // Sets the interrupt flag again rather than swallowing it, so the worker's
                    // thread still sees the interruption.
                    Thread.currentThread().interrupt();
                }
            }
        });
        return hold;
    }

    @Test
    public void documentsAreSharedAndCountedPerPath() {
        PdfLibrary library = new PdfLibrary(MainApplication.getAppContext());
        PdfDocument first = library.newPdfDocument("/sdcard/b.pdf");
        // The same path returns the same instance and counts one more holder.
        assertSame(first, library.newPdfDocument("/sdcard/b.pdf"));

        library.releasePdfDocument(first);
        assertSame(first, library.newPdfDocument("/sdcard/b.pdf"));
        // The count runs as follows: two hand-outs make 2, the first release makes 1, the third
        // hand-out makes 2, and these two releases make 0. At 0 the next call must open a new
        // document.
        library.releasePdfDocument(first);
        library.releasePdfDocument(first);
        // Released as often as it was handed out, it is closed and dropped.
        assertNotSame(first, library.newPdfDocument("/sdcard/b.pdf"));

        // releaseResources closes what callers leaked.
        PdfDocument leaked = library.newPdfDocument("/sdcard/c.pdf");
        // c.pdf was never released, yet after releaseResources a different instance comes back.
        library.releaseResources();
        assertNotSame(leaked, library.newPdfDocument("/sdcard/c.pdf"));

        try {
            library.newPdfDocument("");
            fail("an empty path");
        } catch (IllegalArgumentException expected) {
        }

        // Once closed, the library ignores releases and hands out no document.
        PdfDocument held = library.newPdfDocument("/sdcard/d.pdf");
        // After close, releasing a held document is expected not to throw, and newPdfDocument
        // returns null.
        library.close();
        library.releasePdfDocument(held);
        assertNull(library.newPdfDocument("/sdcard/d.pdf"));
    }
}
