package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;
import com.galdatec.eagleeye.utils.concurrent.PrioritizedTaskScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Availability: Singleton for which you need to inject and then grab the reference. Then call
 * #submit(RequestFuture).
 * <p/>
 * Description: Provides access to folio preview bitmaps given a descriptor and priority. It will
 * get the bitmap from caches and then the remote vendor if necessary.
 * <p/>
 * Threading: Client threads make lightweight contributions of serialized access. The bigger work
 * is handed off to background threads.
 */
@Singleton
public class FolioPreviewProvider {
    SignalFactory _signalFactory;
    BackgroundExecutor _executor;

    private final PreviewCache _memoryCache;
    private final PreviewCache _diskCache;
    private final PreviewProvider _remoteProvider;

    FolioPreviewProviderDependencyFactory _dependencyFactory;

    /**
     * Make sure to synchronize all access to the prefetchers to keep them consistent.
     */
    private PreviewPrefetcher _memoryCachePrefetcher;
    private PreviewPrefetcher _diskCachePrefetcher;
    private List<Folio> _foliosToCacheInMemory = null;
    private List<Folio> _foliosToCacheOnDisk = null;
    /**
     * Zero means no width has been set yet. A prefetcher is built only when at least one width is
     * above zero.
     */
    private int _portraitWidth = 0;
    private int _landscapeWidth = 0;
    private Orientation _highPriorityOrientation = null;

    /**
     * Both schedulers are shared by every fulfiller, so disk loads and remote loads are each
     * limited to two running tasks. Higher priorities may preempt lower ones.
     */
    private PrioritizedTaskScheduler<PreviewLoadPriority> _remoteLoadScheduler;
    private PrioritizedTaskScheduler<PreviewLoadPriority> _diskLoadScheduler;

    /**
     * Maps each descriptor to the fulfiller currently working on it.
     */
    private final ConcurrentHashMap<PreviewDescriptor, RequestFulfiller> _descriptorToFulfillerMap = new ConcurrentHashMap<PreviewDescriptor, RequestFulfiller>();

    /**
     * Runs once per finished fulfiller. It detaches itself, drops the map entry, and writes a
     * usable bitmap to whichever caches currently want its folio.
     */
    private Signal.Handler<RequestFulfiller.Result> _fulfillerDoneHandler = new Signal.Handler<RequestFulfiller.Result>() {
        @Override
        public void onDispatch(RequestFulfiller.Result payload) {
            RequestFulfiller fulfiller = payload.fulfiller;
            PreviewDescriptor descriptor = fulfiller.getDescriptor();
            // The handler is removed first so it cannot fire again for this fulfiller.
            fulfiller.getDoneSignal().remove(this);

            // The two-argument remove drops the entry only if it still maps to this fulfiller, so
            // a newer fulfiller for the same descriptor is left in place.
            _descriptorToFulfillerMap.remove(descriptor, fulfiller);

            RefCountedBitmap previewBitmap = payload.previewBitmap;

            if(previewBitmap != null) {
                // This hold keeps the bitmap alive until both cache tasks below have taken their
                // own hold. Without it, a release elsewhere could free it first.
                previewBitmap.retain();
                // The folio lists and widths change under this same monitor in the synchronized
                // setters, so the checks below see one consistent configuration.
                synchronized(FolioPreviewProvider.this) {
                    // Only previews at the current portrait or landscape width are cached.
                    // Previews of any other size are handed to futures but never stored.
                    if(descriptorMatchesCurrentConfiguration(descriptor)) {
                        if(_foliosToCacheInMemory != null && _foliosToCacheInMemory.contains(descriptor.folio)) {
                            cacheInBackgroundThread(previewBitmap, descriptor, _memoryCache);
                        }

                        if(_foliosToCacheOnDisk != null && _foliosToCacheOnDisk.contains(descriptor.folio)) {
                            cacheInBackgroundThread(previewBitmap, descriptor, _diskCache);
                        }
                    }
                }
                // This balances the retain above. The background tasks keep their own holds.
                previewBitmap.release();
            }
        }
    };

    /**
     * Acts only on cancelled futures, taking them out of their fulfiller so it stops serving them.
     * Futures that complete normally are left alone.
     */
    private Signal.Handler<RequestFuture> _requestFutureCleanupHandler = new Signal.Handler<RequestFuture>() {
        @Override
        public void onDispatch(RequestFuture payload) {
            if(payload.isCancelled()) {
                RequestFulfiller fulfiller = _descriptorToFulfillerMap.get(payload.getDescriptor());

                // There is a race condition here where _descriptorToFulfillerMap will contains a
                // fulfiller that completed but hasn't cleaned up, might try to remove a future
                // from a finished fulfiller. For now, that's ok.
                if(fulfiller != null) {
                    fulfiller.removeRequestFuture(payload);
                }
            }
        }
    };

    @Inject
    FolioPreviewProvider(FolioPreviewProviderDependencyFactory dependencyFactory, SignalFactory signalFactory, BackgroundExecutor executor) {
        _dependencyFactory = dependencyFactory;
        _signalFactory = signalFactory;
        _executor = executor;

        _memoryCache = _dependencyFactory.createMemoryCache();
        _diskCache = _dependencyFactory.createDiskCache();
        _remoteProvider = _dependencyFactory.createRemotePreviewProvider();

        _remoteLoadScheduler = new PrioritizedTaskScheduler<PreviewLoadPriority>(_executor,
                                                                                 2,
                                                                                 PrioritizedTaskScheduler.PreemptionOptions.ALLOWED);
        _diskLoadScheduler = new PrioritizedTaskScheduler<PreviewLoadPriority>(_executor,
                                                                               2,
                                                                               PrioritizedTaskScheduler.PreemptionOptions.ALLOWED);
    }

    /**
     * Returns a future that is not yet submitted, so it does nothing until passed to submit. Its
     * result is whatever a fulfiller later gives to setFinalResult.
     */
    public RequestFuture getPreviewFuture(PreviewDescriptor descriptor, PreviewLoadPriority priority) {
        return new RequestFuture(new RequestCallable(),
                                 descriptor,
                                 priority,
                                 _signalFactory);
    }

    /**
     * This method will submit the preview request to either an already running fulfiller or to a
     * new one and then add the future to that fulfiller. The submitted future will have the bitmap
     * set when it is fulfilled. On future completion, the caller should call future.get() to get
     * the _refCountedBitmap which should be used and released.
     *
     * @param future The future to submit to a fulfiller for completion
     */
    public void submit(RequestFuture future) {
        RequestFulfiller fulfiller = null;
        boolean added = false;

        // The cleanup handler is attached before the future reaches any fulfiller, so a cancel at
        // any later point is still seen.
        future.getDoneSignal().add(_requestFutureCleanupHandler);

        PreviewDescriptor descriptor = future.getDescriptor();

        // Keep trying to add the future to a fulfiller until it's added.
        while(!added) {

            // Leaves this loop holding a fulfiller that is in the map: either one that was already
            // there or one this call inserted.
            while(fulfiller == null) {

                fulfiller = _descriptorToFulfillerMap.get(descriptor);

                if(fulfiller != null) {
                    DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[%s] [Preview Provider] [%s] Existing fulfiller [%s] found.", android.os.Process.myTid(), descriptor, System.identityHashCode(fulfiller));
                } else {
                    fulfiller = new RequestFulfiller(descriptor,
                                                     _memoryCache,
                                                     _diskCache,
                                                     _remoteProvider,
                                                     _diskLoadScheduler,
                                                     _remoteLoadScheduler,
                                                     _signalFactory);

                    DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[%s] [Preview Provider] [%s] No fulfiller found, creating new one [%s].", android.os.Process.myTid(), descriptor, System.identityHashCode(fulfiller));

                    // The done handler is attached before the fulfiller is published, so no
                    // fulfiller in the map ever finishes without it.
                    fulfiller.getDoneSignal().add(_fulfillerDoneHandler);

                    /*
                     * Try to put the fulfiller just created in the map. If someone else put one
                     * in, then start over with the current one.
                     */
                    RequestFulfiller oldFulfiller = _descriptorToFulfillerMap.putIfAbsent(descriptor, fulfiller);

                    // Another thread won the race. The fresh fulfiller was never published, so it
                    // is simply dropped and the lookup repeats.
                    if(oldFulfiller != null) {
                        DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[%s] [Preview Provider] [%s] Failed to add fulfiller since current fulfiller [%s] was found. Starting over.", android.os.Process.myTid(), descriptor, System.identityHashCode(oldFulfiller));

                        // Another fulfiller was entered, so get rid of this one that we failed to add.
                        fulfiller.getDoneSignal().remove(_fulfillerDoneHandler);
                        fulfiller = null;
                    }
                }
            }

            // Returns false once the fulfiller's done signal has gone out. Its map entry is then
            // gone, so the outer loop finds or creates a fresh one.
            added = fulfiller.addRequestFuture(future);

            if(!added) {
                DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[%s] [Preview Provider] [%s] Failed to add future since fulfiller [%s] already finished. Starting over.", android.os.Process.myTid(), descriptor, System.identityHashCode(fulfiller));

                /*
                 * We failed to add the future, so cleanup this fulfiller and try the whole
                 * process again.
                 */
                fulfiller.getDoneSignal().remove(_fulfillerDoneHandler);
                fulfiller = null;
            } else {
                DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[%s] [Preview Provider] [%s] Future added to fulfiller [%s].", android.os.Process.myTid(), descriptor, System.identityHashCode(fulfiller));
            }
        }
    }

    public synchronized void setHighPriorityPrefetchingOrientation(Orientation orientation) {
        _highPriorityOrientation = orientation;

        resetBothPrefetchers();
    }

    public synchronized void setPortraitWidthToCache(int portraitWidth) {
        // Any change of width restarts both prefetchers. Passing the same value does nothing,
        // except while the width is still zero.
        if(_portraitWidth == 0 || _portraitWidth != portraitWidth) {
            _portraitWidth = portraitWidth;

            resetBothPrefetchers();
        }
    }

    public synchronized void setFoliosToCacheInMemory(List<Folio> folios) {
        // This wraps the given list rather than copying it, and the done handler reads it through
        // the wrapper. Changes made through the caller's own reference skip the wrapper's lock.
        _foliosToCacheInMemory = Collections.synchronizedList(folios);

        resetMemoryPrefetcher();
    }

    public synchronized void setFoliosToCacheOnDisk(List<Folio> folios) {
        _foliosToCacheOnDisk = Collections.synchronizedList(folios);

        resetDiskPrefetcher();
    }

    /**
     * Empties the memory list, cancels both prefetchers, then trims the memory cache down to that
     * empty list. The disk list is kept. No prefetcher runs again until a setter resets them.
     */
    public synchronized void stopCachingAndClearMemoryCache() {
        _foliosToCacheInMemory = Collections.synchronizedList(new ArrayList<Folio>());

        if(_memoryCachePrefetcher != null) {
            _memoryCachePrefetcher.cancel();
        }

        if(_diskCachePrefetcher != null) {
            _diskCachePrefetcher.cancel();
        }

        // If interrupted, the memory cache may be left only partly trimmed.
        try {
            _memoryCache.trimCache(_foliosToCacheInMemory);
        } catch(InterruptedException e) {
            // Interruption is ignored.
        }
    }

    /**
     * The old prefetcher is always cancelled. A new one starts only when orientation, a non-empty
     * list and a positive width are all present, so an incomplete setup leaves none running.
     */
    private synchronized void resetMemoryPrefetcher() {
        if(_memoryCachePrefetcher != null) {
            _memoryCachePrefetcher.cancel();
        }

        if(_highPriorityOrientation != null && _foliosToCacheInMemory != null && !_foliosToCacheInMemory.isEmpty() && (_portraitWidth > 0 || _landscapeWidth > 0)) {
            _memoryCachePrefetcher = _dependencyFactory.createPreviewPrefetcher(_memoryCache,
                                                                                this,
                                                                                new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.MEMORY_PRE_CACHE),
                                                                                _portraitWidth,
                                                                                _landscapeWidth,
                                                                                _foliosToCacheInMemory,
                                                                                _highPriorityOrientation);

            _memoryCachePrefetcher.start();
        }
    }

    private synchronized void resetDiskPrefetcher() {
        if(_diskCachePrefetcher != null) {
            _diskCachePrefetcher.cancel();
        }

        if(_highPriorityOrientation != null && _foliosToCacheOnDisk != null && !_foliosToCacheOnDisk.isEmpty() && (_portraitWidth > 0 || _landscapeWidth > 0)) {
            _diskCachePrefetcher = _dependencyFactory.createPreviewPrefetcher(_diskCache,
                                                                              this,
                                                                              new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.DISK_PRE_CACHE),
                                                                              _portraitWidth,
                                                                              _landscapeWidth,
                                                                              _foliosToCacheOnDisk,
                                                                              _highPriorityOrientation);

            _diskCachePrefetcher.start();
        }
    }

    /**
     * Memory is restarted before disk.
     */
    private synchronized void resetBothPrefetchers() {
        resetMemoryPrefetcher();

        resetDiskPrefetcher();
    }

    /**
     * Example: with portrait width 768, only portrait descriptors of width 768 match. A width
     * still at 0 matches only descriptors of width 0.
     */
    private synchronized boolean descriptorMatchesCurrentConfiguration(PreviewDescriptor descriptor) {
        return (descriptor.orientation == Orientation.PORTRAIT && descriptor.dimensions.width == _portraitWidth)
               || (descriptor.orientation == Orientation.LANDSCAPE && descriptor.dimensions.width == _landscapeWidth);
    }

    /**
     * The retain is taken before queueing so the bitmap outlives the caller's release. done()
     * releases it after the task succeeds, throws or is cancelled.
     */
    private synchronized void cacheInBackgroundThread(final RefCountedBitmap bitmap, final PreviewDescriptor descriptor, final PreviewCache cache) {
        bitmap.retain();
        _executor.execute(new FutureTask<Void>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                cache.cachePreview(bitmap, descriptor);

                return null;
            }
        }) {
            @Override
            protected void done() {
                bitmap.release();
            }
        });
    }

    /**
     * A FutureTask that is completed from outside. Running it only copies the bitmap stored by
     * setFinalResult into the task's result.
     */
    public static class RequestFuture extends FutureTask<RefCountedBitmap> {
        private volatile RequestCallable _callable;
        private final PreviewDescriptor _descriptor;
        private final PreviewLoadPriority _priority;
        private final SignalFactory.SignalImpl<RequestFuture> _doneSignal;

        RequestFuture(RequestCallable callable, PreviewDescriptor descriptor, PreviewLoadPriority priority, SignalFactory factory) {
            super(callable);

            _callable = callable;
            _descriptor = descriptor;
            _priority = priority;
            _doneSignal = factory.createSignal();
        }

        /**
         * Call at most once, since _callable is nulled afterwards. run() on a task that is already
         * cancelled or already run leaves it unchanged.
         */
        public void setFinalResult(RefCountedBitmap bitmap) {
            _callable.setFinalResult(bitmap);
            run();

            // Drop the reference to _callable once the result has been taken.
            _callable = null;
        }

        public PreviewLoadPriority getPriority() {
            return _priority;
        }

        public PreviewDescriptor getDescriptor() {
            return _descriptor;
        }

        public Signal<RequestFuture> getDoneSignal() {
            return _doneSignal;
        }

        /**
         * Overrides FutureTask#done() to dispatch the done signal.
         */
        @Override
        protected void done() {
            // Fires on normal completion, on exception and on cancel. Handlers run on whichever
            // thread completed or cancelled the future.
            super.done();

            _doneSignal.dispatch(this);
        }
    }

    /**
     * The field is volatile because setFinalResult and call may run on different threads. call
     * returns null if no result was set.
     */
    static class RequestCallable implements Callable<RefCountedBitmap> {
        private volatile RefCountedBitmap _refCountedBitmap = null;

        @Override
        public RefCountedBitmap call() throws Exception {
            return _refCountedBitmap;
        }

        public void setFinalResult(RefCountedBitmap bitmap) {
            _refCountedBitmap = bitmap;
        }
    }
}
