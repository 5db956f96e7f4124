/*
 * Builds the preview pipeline's parts from one set of injected services: a disk cache, a memory
 * cache, a remote provider, and prefetchers that fill a given cache. Each create method returns a
 * new object on every call; FolioPreviewProvider calls the three cache and provider methods once
 * each in its constructor. The disk cache also needs _helper, which arrives by field injection
 * after the constructor, so createDiskCache is only valid once injection is complete.
 */
package com.galdatec.eagleeye.library.preview;

import android.content.Context;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.distribution.DistributionService;
import com.galdatec.eagleeye.image.BitmapFactory;
import com.galdatec.eagleeye.model.Folio;
import com.galdatec.eagleeye.model.Orientation;
import com.galdatec.eagleeye.persistence.ApplicationOpenHelper;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.FileUtils;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;
import com.galdatec.eagleeye.utils.factories.StreamFactory;

import java.io.File;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Availability: Singleton retrieved through injection. Simply inject a reference and then you can
 * start creating dependencies which are new everytime.
 * <p/>
 * Description: Constructs and connects {@link PreviewProvider}, {@link PreviewCache},
 * {@link PreviewPrefetcher} since they are too big of a hassle to construct at different places.
 */
@Singleton
public class FolioPreviewProviderDependencyFactory {
    private final SignalFactory _signalFactory;
    private final BackgroundExecutor _executor;
    private final FileUtils _fileUtils;
    private final BitmapFactory _bitmapFactory;
    private final StreamFactory _streamFactory;
    private final DistributionService _distributionService;
    /**
     * Set after construction by member injection, not by the constructor; null until then.
     */
    @Inject ApplicationOpenHelper _helper;

    @Inject
    public FolioPreviewProviderDependencyFactory(SignalFactory signalFactory,
                                                 BackgroundExecutor executor,
                                                 FileUtils fileUtils,
                                                 BitmapFactory bitmapFactory,
                                                 StreamFactory streamFactory,
                                                 DistributionService distributionService) {
        _signalFactory = signalFactory;
        _executor = executor;
        _fileUtils = fileUtils;
        _bitmapFactory = bitmapFactory;
        _streamFactory = streamFactory;
        _distributionService = distributionService;
    }

    /**
     * Context.getDir returns the private app directory of this name, creating it if absent, so
     * every disk cache made here shares the same folder.
     */
    private static File getCacheDirectory() {
        return MainApplication.getAppContext().getDir("FolioPreviewProviderCache",
                                                      Context.MODE_PRIVATE);
    }

    public PreviewCache createDiskCache() {
        // The record manager wraps the database helper, so this method needs _helper to be
        // injected; each call builds a separate cache over the same directory.
        return new DiskPreviewCache(getCacheDirectory(),
                                    new DiskPreviewCache.RecordManager(_helper),
                                    _fileUtils,
                                    _streamFactory,
                                    _bitmapFactory,
                                    _executor);
    }

    public PreviewCache createMemoryCache() {
        // Takes none of the shared services, so it does not depend on injection having finished.
        return new MemoryPreviewCache();
    }

    public PreviewProvider createRemotePreviewProvider() {
        return new RemotePreviewProvider(_distributionService, _bitmapFactory);
    }

    public PreviewPrefetcher createPreviewPrefetcher(PreviewCache cacheToFill,
                                                     FolioPreviewProvider previewProvider,
                                                     PreviewLoadPriority.PreviewLoadPriorityGenerator priorityGenerator,
                                                     int portraitWidth,
                                                     int landscapeWidth,
                                                     List<Folio> foliosToCache,
                                                     Orientation startingOrientation) {
        // Caller-supplied widths, folios and starting orientation pass straight through; the
        // factory adds only its signal factory and executor, so prefetchers share the executor
        // used by the disk cache.
        return new PreviewPrefetcher(cacheToFill,
                                     previewProvider,
                                     priorityGenerator,
                                     portraitWidth,
                                     landscapeWidth,
                                     foliosToCache,
                                     startingOrientation,
                                     _signalFactory,
                                     _executor);
    }
}
