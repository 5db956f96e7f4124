package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.concurrent.PrioritizedTaskScheduler;

// SKELETON
public class RequestFulfiller {
    private final PreviewDescriptor _descriptor;
    private final SignalFactory.SignalImpl<Result> _doneSignal;

    public RequestFulfiller(PreviewDescriptor descriptor, PreviewCache memoryCache, PreviewCache diskCache,
                            PreviewProvider remoteProvider, PrioritizedTaskScheduler<PreviewLoadPriority> diskScheduler,
                            PrioritizedTaskScheduler<PreviewLoadPriority> remoteScheduler, SignalFactory signalFactory) {
        _descriptor = descriptor;
        _doneSignal = signalFactory.createSignal();
    }

    public PreviewDescriptor getDescriptor() {
        return _descriptor;
    }

    public Signal<Result> getDoneSignal() {
        return _doneSignal;
    }

    public boolean addRequestFuture(FolioPreviewProvider.RequestFuture future) {
        return true;
    }

    public void removeRequestFuture(FolioPreviewProvider.RequestFuture future) {
    }

    public static class Result {
        public RequestFulfiller fulfiller;
        public RefCountedBitmap previewBitmap;
    }
}
