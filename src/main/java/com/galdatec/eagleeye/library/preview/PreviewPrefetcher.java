package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a cache with the previews of its folios: it trims the cache to those folios, then asks the
 * FolioPreviewProvider for each preview the cache lacks, one request at a time, the starting
 * orientation's previews first, then the other orientation's (an orientation of width 0 is
 * skipped). The provider's done handler puts what comes back in the caches that want it; the
 * prefetcher only drops its own reference. Cancelling stops it and its current request.
 */
public class PreviewPrefetcher {
    private final PreviewCache _cacheToFill;
    private final FolioPreviewProvider _previewProvider;
    private final PreviewLoadPriority.PreviewLoadPriorityGenerator _priorityGenerator;
    private final int _portraitWidth;
    private final int _landscapeWidth;
    private final List<Folio> _foliosToCache;
    private final Orientation _startingOrientation;
    private final BackgroundExecutor _executor;

    /**
     * The state below is guarded by this prefetcher's monitor.
     */
    private final List<PreviewDescriptor> _descriptors = new ArrayList<PreviewDescriptor>();
    private int _nextIndex = 0;
    private FolioPreviewProvider.RequestFuture _currentFuture = null;
    private volatile boolean _cancelled = false;

    /**
     * Drops the finished request's bitmap and goes on with the next request, off the thread that
     * completed the request.
     */
    private final Signal.Handler<FolioPreviewProvider.RequestFuture> _requestDoneHandler = new Signal.Handler<FolioPreviewProvider.RequestFuture>() {
        @Override
        public void onDispatch(FolioPreviewProvider.RequestFuture future) {
            if (!future.isCancelled()) {
                try {
                    RefCountedBitmap bitmap = future.get();
                    if (bitmap != null) {
                        bitmap.release();
                    }
                } catch (Exception e) {
                    DpsLog.w(DpsLogCategory.PREVIEW_IMAGES, e, "[Prefetcher] [%s] Request failed", future.getDescriptor());
                }
            }
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    requestNext();
                }
            });
        }
    };

    public PreviewPrefetcher(PreviewCache cacheToFill, FolioPreviewProvider previewProvider,
                             PreviewLoadPriority.PreviewLoadPriorityGenerator priorityGenerator, int portraitWidth,
                             int landscapeWidth, List<Folio> foliosToCache, Orientation startingOrientation,
                             SignalFactory signalFactory, BackgroundExecutor executor) {
        _cacheToFill = cacheToFill;
        _previewProvider = previewProvider;
        _priorityGenerator = priorityGenerator;
        _portraitWidth = portraitWidth;
        _landscapeWidth = landscapeWidth;
        _foliosToCache = foliosToCache;
        _startingOrientation = startingOrientation;
        _executor = executor;
    }

    /**
     * Starts the work on a background thread.
     */
    public void start() {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    _cacheToFill.trimCache(_foliosToCache);
                } catch (InterruptedException e) {
                    return;
                }

                List<Folio> folios;
                synchronized (_foliosToCache) {
                    folios = new ArrayList<Folio>(_foliosToCache);
                }
                Orientation otherOrientation = _startingOrientation == Orientation.PORTRAIT ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
                synchronized (PreviewPrefetcher.this) {
                    for (Orientation orientation : new Orientation[]{_startingOrientation, otherOrientation}) {
                        int width = orientation == Orientation.PORTRAIT ? _portraitWidth : _landscapeWidth;
                        if (width > 0) {
                            for (Folio folio : folios) {
                                _descriptors.add(new PreviewDescriptor(folio, orientation, PreviewDescriptor.dimensionsForWidth(orientation, width)));
                            }
                        }
                    }
                }
                requestNext();
            }
        });
    }

    public void cancel() {
        FolioPreviewProvider.RequestFuture future;
        synchronized (this) {
            _cancelled = true;
            future = _currentFuture;
            _currentFuture = null;
        }
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * Submits the request for the next preview the cache lacks, if any.
     */
    private void requestNext() {
        FolioPreviewProvider.RequestFuture future = null;
        synchronized (this) {
            while (!_cancelled && future == null && _nextIndex < _descriptors.size()) {
                PreviewDescriptor descriptor = _descriptors.get(_nextIndex++);
                if (!_cacheToFill.containsPreview(descriptor)) {
                    future = _previewProvider.getPreviewFuture(descriptor, _priorityGenerator.nextPriority());
                    future.getDoneSignal().add(_requestDoneHandler);
                }
            }
            _currentFuture = future;
        }

        if (future != null) {
            // Submitted outside the monitor: the provider's handlers take its own monitor, which
            // is held while it cancels prefetchers.
            _previewProvider.submit(future);
            if (_cancelled) {
                future.cancel(false);
            }
        }
    }
}
