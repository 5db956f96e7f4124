package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;

import java.util.List;

/**
 * A provider of the previews that were put in it.
 */
public interface PreviewCache extends PreviewProvider {
    /**
     * Keeps the preview under the descriptor, replacing any kept before. The caller keeps its own
     * reference to the bitmap.
     */
    void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor) throws Exception;

    boolean containsPreview(PreviewDescriptor descriptor);

    /**
     * Drops the previews of every folio but the given ones.
     */
    void trimCache(List<Folio> foliosToKeep) throws InterruptedException;
}
