/*
 * Holds previews in a map keyed by descriptor, and the map owns one reference to each bitmap in
 * it. cachePreview retains before storing and releases the bitmap it replaces. getPreview retains
 * before returning, so the caller owns a reference of its own. trimCache releases and removes each
 * entry of a folio not kept, and every method is synchronized on the cache.
 */
package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.image.RefCountedBitmap;
import com.galdatec.eagleeye.model.Folio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps previews in memory, holding a reference to each.
 */
public class MemoryPreviewCache implements PreviewCache {
    private final Map<PreviewDescriptor, RefCountedBitmap> _previews = new HashMap<PreviewDescriptor, RefCountedBitmap>();

    @Override
    public synchronized RefCountedBitmap getPreview(PreviewDescriptor descriptor) {
        RefCountedBitmap bitmap = _previews.get(descriptor);
        if (bitmap != null) {
            bitmap.retain();
        }
        return bitmap;
    }

    @Override
    public synchronized void cachePreview(RefCountedBitmap bitmap, PreviewDescriptor descriptor) {
        // Retaining before the put means caching the same bitmap again, which releases it as the
        // previous entry, leaves its count unchanged instead of dropping it to zero.
        bitmap.retain();
        RefCountedBitmap previous = _previews.put(descriptor, bitmap);
        if (previous != null) {
            previous.release();
        }
    }

    @Override
    public synchronized boolean containsPreview(PreviewDescriptor descriptor) {
        return _previews.containsKey(descriptor);
    }

    @Override
    public synchronized void trimCache(List<Folio> foliosToKeep) {
        Set<String> idsToKeep = new HashSet<String>();
        synchronized (foliosToKeep) {
            for (Folio folio : foliosToKeep) {
                idsToKeep.add(folio.getId());
            }
        }

        Iterator<Map.Entry<PreviewDescriptor, RefCountedBitmap>> entries = _previews.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<PreviewDescriptor, RefCountedBitmap> entry = entries.next();
            // Only the folio id decides, so every orientation and size of a dropped folio goes.
            if (!idsToKeep.contains(entry.getKey().folio.getId())) {
                entry.getValue().release();
                entries.remove();
            }
        }
    }
}
