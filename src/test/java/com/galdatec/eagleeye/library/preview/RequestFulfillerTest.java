package com.galdatec.eagleeye.library.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.galdatec.eagleeye.foliomodel.Dimension;
import com.galdatec.eagleeye.foliomodel.SupportedOrientations;
import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.concurrent.PrioritizedTaskScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestFulfillerTest {
    /**
     * Names of the sources in lookup order, shared by every fulfiller the test builds, so it is
     * cleared between scenarios.
     */
    private final List<String> _calls = new ArrayList<String>();
    /**
     * Scheduled tasks not yet run; filled by the scheduler's executor and drained front first by
     * runPending.
     */
    private final List<Runnable> _pending = new ArrayList<Runnable>();
    private final SignalFactory _signalFactory = new SignalFactory();
    /**
     * Every future and fulfiller share this descriptor; its 30 by 40 size matches the bitmaps
     * created in the test.
     */
    private final PreviewDescriptor _descriptor = new PreviewDescriptor(new Folio("f1", "f1", null, "1.0", SupportedOrientations.BOTH, false),
            Orientation.PORTRAIT, new Dimension(30, 40));
    /**
     * Set by the done listener from fulfiller(); each later fulfiller overwrites it.
     */
    private RequestFulfiller.Result _result;

    @Test
    public void memoryThenDiskThenRemoteServeEveryFutureOnceUnlessAllAreCancelled() throws Exception {
        RefCountedBitmap bitmap = new RefCountedBitmap(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        RequestFulfiller fulfiller = fulfiller(null, null, bitmap);
        FolioPreviewProvider.RequestFuture first = future(), second = future(), cancelled = future(), late = future();
        // A future that comes while the done signal goes out is still served.
        List<Boolean> lateTaken = new ArrayList<Boolean>();
        // This listener is added after the one from fulfiller(), so it runs once _result is set
        // and records whether the fulfiller still accepts a future at that moment.
        fulfiller.getDoneSignal().add(result -> lateTaken.add(result.fulfiller.addRequestFuture(late)));
        assertTrue(fulfiller.addRequestFuture(first));
        assertTrue(fulfiller.addRequestFuture(cancelled));
        assertTrue(fulfiller.addRequestFuture(second));
        // Cancelled and removed before any task runs; the other two live futures keep the chain
        // going to remote.
        cancelled.cancel(false);
        fulfiller.removeRequestFuture(cancelled);
        // Runs queued lookups, including any queued while running, until none is left; only then
        // do the futures complete.
        runPending();
        assertEquals(Arrays.asList("memory", "disk", "remote"), _calls);
        assertSame(bitmap, first.get());
        assertSame(bitmap, second.get());
        assertEquals(Arrays.asList(true), lateTaken);
        assertSame(bitmap, late.get());
        assertSame(fulfiller, _result.fulfiller);
        assertSame(bitmap, _result.previewBitmap);
        // Once done, the fulfiller refuses further futures, so a caller must start a new one.
        assertFalse(fulfiller.addRequestFuture(future()));

        // A memory hit is served at once; a disk hit never reaches the remote provider.
        _calls.clear();
        FolioPreviewProvider.RequestFuture fromMemory = future(), fromDisk = future();
        // No runPending here: the memory hit completes the future without going through the
        // scheduler.
        fulfiller(bitmap, null, null).addRequestFuture(fromMemory);
        assertSame(bitmap, fromMemory.get());
        fulfiller(null, bitmap, null).addRequestFuture(fromDisk);
        runPending();
        assertSame(bitmap, fromDisk.get());
        // Two memory entries, one per fulfiller; the second reaches disk only after runPending and
        // stops there on the hit.
        assertEquals(Arrays.asList("memory", "memory", "disk"), _calls);

        // With every future cancelled it stops before the disk, finishing with null.
        _calls.clear();
        fulfiller = fulfiller(null, bitmap, null);
        FolioPreviewProvider.RequestFuture only = future();
        fulfiller.addRequestFuture(only);
        only.cancel(false);
        // Removing the last live future finishes the fulfiller at once with a null bitmap, before
        // any queued task runs.
        fulfiller.removeRequestFuture(only);
        assertSame(fulfiller, _result.fulfiller);
        assertNull(_result.previewBitmap);
        runPending();
        // Any task still left in _pending runs here, yet adds no disk entry to _calls.
        assertEquals(Arrays.asList("memory"), _calls);
        assertFalse(fulfiller.addRequestFuture(future()));
    }

    private RequestFulfiller fulfiller(RefCountedBitmap memory, RefCountedBitmap disk, RefCountedBitmap remote) {
        // Tasks wait in _pending until the test runs them.
        PrioritizedTaskScheduler<PreviewLoadPriority> scheduler = new PrioritizedTaskScheduler<>(_pending::add, 2, PrioritizedTaskScheduler.PreemptionOptions.ALLOWED);
        // The same scheduler fills both scheduler parameters, so every task lands in the one
        // _pending list.
        RequestFulfiller fulfiller = new RequestFulfiller(_descriptor, new Source("memory", memory), new Source("disk", disk),
                new Source("remote", remote), scheduler, scheduler, _signalFactory);
        fulfiller.getDoneSignal().add(result -> _result = result);
        return fulfiller;
    }

    private FolioPreviewProvider.RequestFuture future() {
        // Each future takes the first priority of a new IN_VIEW generator.
        return new FolioPreviewProvider.RequestFuture(new FolioPreviewProvider.RequestCallable(), _descriptor,
                new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW).nextPriority(), _signalFactory);
    }

    private void runPending() {
        while (!_pending.isEmpty()) {
            // remove(0) takes tasks first in, first out, and tasks added while one runs are picked
            // up by the same loop.
            _pending.remove(0).run();
        }
    }

    /**
     * A cache or provider that records its lookups and holds at most one preview.
     */
    private class Source implements PreviewCache {
        private final String _name;
        private final RefCountedBitmap _bitmap;

        Source(String name, RefCountedBitmap bitmap) {
            _name = name;
            _bitmap = bitmap;
        }

        public RefCountedBitmap getPreview(PreviewDescriptor descriptor) {
            _calls.add(_name);
            if (_bitmap != null) {
                // Each hit takes one more reference before handing the bitmap out, so every caller
                // gets its own counted reference.
                _bitmap.retain();
            }
            return _bitmap;
        }

        /**
         * Nothing is stored or trimmed here; the test only exercises getPreview.
         */
        public void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor) {}

        public boolean containsPreview(PreviewDescriptor descriptor) {
            return false;
        }

        public void trimCache(List<Folio> foliosToKeep) {}
    }
}
