package com.adobe.reader;

import android.graphics.Bitmap;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.debug.log.DpsLogCategory;
import com.galdatec.eagleeye.image.BitmapPool;

import java.util.ArrayList;
import java.util.List;

/**
 * The PDF renderer's view of the app's BitmapPool: it hands out page bitmaps and keeps track of
 * them until the PDF resources are released.
 */
public class ARBitmapPool {
    private final BitmapPool _bitmapPool;
    private final List<Bitmap> _pageBitmaps = new ArrayList<Bitmap>();

    public ARBitmapPool(BitmapPool pool) {
        _bitmapPool = pool;
    }

    /**
     * A page bitmap of the given size, from the app's pool.
     */
    public synchronized Bitmap getBitmap(int width, int height) {
        Bitmap bitmap = _bitmapPool.obtain(width, height);
        _pageBitmaps.add(bitmap);
        return bitmap;
    }

    public synchronized void onNewPDFDocument() {
        DpsLog.d(DpsLogCategory.PDF, "ARBitmapPool.onNewPDFDocument: %d page bitmaps handed out", _pageBitmaps.size());
    }

    /**
     * Hands every page bitmap back to the app's pool.
     */
    public synchronized void releaseResource() {
        for (Bitmap bitmap : _pageBitmaps) {
            _bitmapPool.recycle(bitmap);
        }
        _pageBitmaps.clear();
    }

    /**
     * Releases the page bitmaps and empties the app's pool.
     */
    public synchronized void clear() {
        releaseResource();
        _bitmapPool.clear();
    }
}
