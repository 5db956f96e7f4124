package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;

import java.util.List;

// SKELETON
public interface PreviewCache {
    void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor) throws Exception;

    void trimCache(List<Folio> foliosToKeep) throws InterruptedException;
}
