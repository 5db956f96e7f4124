package com.galdatec.eagleeye.image;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps freed bitmaps by size so that later bitmaps of the same size reuse their memory instead of
 * allocating new ones.
 */
@Singleton
public class BitmapPool {
    /**
     * The free bitmaps, by size.
     */
    private final Map<String, List<Bitmap>> _freeBitmaps = new HashMap<String, List<Bitmap>>();

    @Inject
    public BitmapPool() {
    }

    /**
     * @return a free bitmap of the size from the pool, else a new ARGB_8888 one. Its pixels are
     *         whatever it last held.
     */
    public synchronized Bitmap obtain(int width, int height) {
        List<Bitmap> free = _freeBitmaps.get(key(width, height));
        if (free != null && !free.isEmpty()) {
            return free.remove(free.size() - 1);
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Keeps the bitmap for reuse. The caller must no longer use it.
     */
    public synchronized void recycle(Bitmap bitmap) {
        String key = key(bitmap.getWidth(), bitmap.getHeight());
        List<Bitmap> free = _freeBitmaps.get(key);
        if (free == null) {
            free = new ArrayList<Bitmap>();
            _freeBitmaps.put(key, free);
        }
        free.add(bitmap);
    }

    /**
     * Frees every bitmap the pool keeps.
     */
    public synchronized void clear() {
        for (List<Bitmap> free : _freeBitmaps.values()) {
            for (Bitmap bitmap : free) {
                bitmap.recycle();
            }
        }
        _freeBitmaps.clear();
    }

    private static String key(int width, int height) {
        return width + "x" + height;
    }
}
