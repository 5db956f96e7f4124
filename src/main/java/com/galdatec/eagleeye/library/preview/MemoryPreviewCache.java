package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;

import java.util.List;

// SKELETON
public class MemoryPreviewCache implements PreviewCache {
    @Override
    public void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor) {
    }

    @Override
    public void trimCache(List<Folio> foliosToKeep) {
    }
}
