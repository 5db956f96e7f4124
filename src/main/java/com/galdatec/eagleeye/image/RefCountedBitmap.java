package com.galdatec.eagleeye.image;

// SKELETON
public class RefCountedBitmap {
    public void retain() {
    }

    public void release() {
    }
}
