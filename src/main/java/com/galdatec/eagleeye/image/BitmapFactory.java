package com.galdatec.eagleeye.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes images into RefCountedBitmaps, reusing the memory of pooled bitmaps of the same size.
 */
@Singleton
public class BitmapFactory {
    @Inject
    static BitmapPool _bitmapPool;

    /**
     * Scratch space of the decoder, shared by the decodes (one at a time) and kept between them.
     */
    private byte[] _decodeBuffer = null;

    @Inject
    public BitmapFactory() {
    }

    /**
     * @return the decoded image (one reference, the caller's), or null when the data is no image
     */
    public synchronized RefCountedBitmap decode(byte[] data) {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        if (_decodeBuffer == null) {
            _decodeBuffer = new byte[16 * 1024];
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inTempStorage = _decodeBuffer;
        options.inMutable = true;
        options.inBitmap = _bitmapPool.obtain(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);

        // A decoder that did not decode into the pooled bitmap leaves it free again.
        if (bitmap != options.inBitmap) {
            _bitmapPool.recycle(options.inBitmap);
        }
        return bitmap == null ? null : new RefCountedBitmap(bitmap);
    }

    /**
     * Reads the stream to its end and decodes it; the caller closes the stream.
     */
    public RefCountedBitmap decode(InputStream stream) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[8 * 1024];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            data.write(buffer, 0, read);
        }
        return decode(data.toByteArray());
    }

    /**
     * Drops the decoder's scratch space; with clearPool also frees the pooled bitmaps.
     */
    public synchronized void releaseResources(boolean clearPool) {
        _decodeBuffer = null;
        if (clearPool) {
            _bitmapPool.clear();
        }
    }
}
