package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;

import java.util.List;

// SKELETON
public class PreviewPrefetcher {
    public PreviewPrefetcher(PreviewCache cacheToFill, FolioPreviewProvider previewProvider,
                             PreviewLoadPriority.PreviewLoadPriorityGenerator priorityGenerator, int portraitWidth,
                             int landscapeWidth, List<Folio> foliosToCache, Orientation startingOrientation,
                             SignalFactory signalFactory, BackgroundExecutor executor) {
    }

    public void start() {
    }

    public void cancel() {
    }
}
