package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.concurrent.PrioritizedTaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Finds one preview for every future asking for it: in the memory cache (on the thread that adds
 * the first future), else in the disk cache (on the disk scheduler), else from the remote provider
 * (on the remote scheduler). Each search runs at the highest priority of the futures it serves.
 * <p/>
 * It finishes once: every future gets the bitmap (each its own reference) or null where there is
 * none, and the done signal carries the Result. When all of its futures are removed it stops and
 * finishes with null. It takes futures until its done signal has gone out, so one that it refuses
 * is already forgotten by the provider, and served with the rest.
 */
public class RequestFulfiller {
    private final PreviewDescriptor _descriptor;
    private final PreviewCache _memoryCache;
    private final PreviewCache _diskCache;
    private final PreviewProvider _remoteProvider;
    private final PrioritizedTaskScheduler<PreviewLoadPriority> _diskScheduler;
    private final PrioritizedTaskScheduler<PreviewLoadPriority> _remoteScheduler;
    private final SignalFactory.SignalImpl<Result> _doneSignal;

    /**
     * The state below is guarded by this fulfiller's monitor.
     */
    private final List<FolioPreviewProvider.RequestFuture> _futures = new ArrayList<FolioPreviewProvider.RequestFuture>();
    private boolean _started = false;
    /** Set by whichever finishes it first: no more searching. */
    private boolean _stopping = false;
    /** Set once the done signal has gone out: no more futures. */
    private boolean _finished = false;
    private PrioritizedTaskScheduler<PreviewLoadPriority>.ScheduledTask _currentTask = null;

    public RequestFulfiller(PreviewDescriptor descriptor, PreviewCache memoryCache, PreviewCache diskCache,
                            PreviewProvider remoteProvider, PrioritizedTaskScheduler<PreviewLoadPriority> diskScheduler,
                            PrioritizedTaskScheduler<PreviewLoadPriority> remoteScheduler, SignalFactory signalFactory) {
        _descriptor = descriptor;
        _memoryCache = memoryCache;
        _diskCache = diskCache;
        _remoteProvider = remoteProvider;
        _diskScheduler = diskScheduler;
        _remoteScheduler = remoteScheduler;
        _doneSignal = signalFactory.createSignal();
    }

    public PreviewDescriptor getDescriptor() {
        return _descriptor;
    }

    public Signal<Result> getDoneSignal() {
        return _doneSignal;
    }

    /**
     * Adds the future to those served; the first one starts the search.
     *
     * @return false when the fulfiller has already finished, so the future was not taken
     */
    public boolean addRequestFuture(FolioPreviewProvider.RequestFuture future) {
        boolean start;
        synchronized (this) {
            if (_finished) {
                return false;
            }
            _futures.add(future);
            start = !_started;
            _started = true;
        }

        if (start) {
            RefCountedBitmap bitmap = null;
            try {
                bitmap = _memoryCache.getPreview(_descriptor);
            } catch (Exception e) {
                DpsLog.w(DpsLogCategory.PREVIEW_IMAGES, e, "[Fulfiller] [%s] Memory cache failed", _descriptor);
            }

            if (bitmap != null) {
                finish(bitmap);
            } else {
                schedule(_diskScheduler, new Callable<Void>() {
                    @Override
                    public Void call() throws InterruptedException {
                        loadFromDisk();
                        return null;
                    }
                });
            }
        }
        return true;
    }

    /**
     * Stops serving the (cancelled) future. Once no future is left the search stops and the
     * fulfiller finishes with null.
     */
    public void removeRequestFuture(FolioPreviewProvider.RequestFuture future) {
        PrioritizedTaskScheduler<PreviewLoadPriority>.ScheduledTask task;
        synchronized (this) {
            if (_stopping || !_futures.remove(future) || !_futures.isEmpty()) {
                return;
            }
            _stopping = true;
            task = _currentTask;
            _currentTask = null;
        }

        DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[Fulfiller] [%s] Every future cancelled, stopping.", _descriptor);
        if (task != null) {
            task.cancel();
        }
        complete(null);
    }

    private void loadFromDisk() throws InterruptedException {
        RefCountedBitmap bitmap = null;
        try {
            bitmap = _diskCache.getPreview(_descriptor);
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            DpsLog.w(DpsLogCategory.PREVIEW_IMAGES, e, "[Fulfiller] [%s] Disk cache failed", _descriptor);
        }

        if (bitmap != null) {
            finish(bitmap);
        } else {
            schedule(_remoteScheduler, new Callable<Void>() {
                @Override
                public Void call() throws InterruptedException {
                    loadFromRemote();
                    return null;
                }
            });
        }
    }

    private void loadFromRemote() throws InterruptedException {
        RefCountedBitmap bitmap = null;
        try {
            bitmap = _remoteProvider.getPreview(_descriptor);
        } catch (InterruptedException e) {
            throw e;
        } catch (Exception e) {
            DpsLog.w(DpsLogCategory.PREVIEW_IMAGES, e, "[Fulfiller] [%s] Remote provider failed", _descriptor);
        }
        finish(bitmap);
    }

    /**
     * Schedules the next step at the highest priority of the futures now served, unless stopping.
     */
    private synchronized void schedule(PrioritizedTaskScheduler<PreviewLoadPriority> scheduler, Callable<Void> step) {
        if (_stopping) {
            return;
        }
        PreviewLoadPriority priority = null;
        for (FolioPreviewProvider.RequestFuture future : _futures) {
            if (priority == null || future.getPriority().compareTo(priority) > 0) {
                priority = future.getPriority();
            }
        }
        _currentTask = scheduler.schedule(step, priority);
    }

    /**
     * Takes over the caller's reference to the bitmap (which may be null).
     */
    private void finish(RefCountedBitmap bitmap) {
        synchronized (this) {
            if (_stopping) {
                if (bitmap != null) {
                    bitmap.release();
                }
                return;
            }
            _stopping = true;
            _currentTask = null;
        }

        DpsLog.d(DpsLogCategory.PREVIEW_IMAGES, "[Fulfiller] [%s] Finished with %s.", _descriptor, bitmap == null ? "no preview" : "a preview");
        complete(bitmap);
    }

    /**
     * Sends the done signal, then hands the bitmap to every future, those added while the signal
     * went out included. The signal goes first, so the provider forgets this fulfiller before any
     * future's handler can ask for the same preview again.
     */
    private void complete(RefCountedBitmap bitmap) {
        _doneSignal.dispatch(new Result(this, bitmap));
        List<FolioPreviewProvider.RequestFuture> futures;
        synchronized (this) {
            _finished = true;
            futures = new ArrayList<FolioPreviewProvider.RequestFuture>(_futures);
            _futures.clear();
        }

        for (FolioPreviewProvider.RequestFuture future : futures) {
            if (bitmap != null) {
                bitmap.retain();
            }
            future.setFinalResult(bitmap);
            // A future cancelled before it was completed never took the reference.
            if (bitmap != null && future.isCancelled()) {
                bitmap.release();
            }
        }

        if (bitmap != null) {
            bitmap.release();
        }
    }

    public static class Result {
        public RequestFulfiller fulfiller;
        public RefCountedBitmap previewBitmap;

        Result(RequestFulfiller fulfiller, RefCountedBitmap previewBitmap) {
            this.fulfiller = fulfiller;
            this.previewBitmap = previewBitmap;
        }
    }
}
