package com.galdatec.eagleeye.image;

import android.graphics.Bitmap;

/**
 * A bitmap shared by several holders. It starts with one reference, held by whoever created it;
 * every retain must be balanced by a release. When the last reference is released the bitmap is
 * freed: a mutable one goes back to the BitmapPool for reuse, any other is recycled.
 */
public class RefCountedBitmap {
    private final Bitmap _bitmap;
    private int _count = 1;

    public RefCountedBitmap(Bitmap bitmap) {
        _bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }

    public synchronized void retain() {
        _count++;
    }

    public void release() {
        synchronized (this) {
            _count--;
            if (_count > 0) {
                return;
            }
        }

        BitmapPool pool = BitmapFactory._bitmapPool;
        if (pool != null && _bitmap.isMutable()) {
            pool.recycle(_bitmap);
        } else {
            _bitmap.recycle();
        }
    }
}
