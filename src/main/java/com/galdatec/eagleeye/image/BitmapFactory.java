package com.galdatec.eagleeye.image;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON
@Singleton
public class BitmapFactory {
    @Inject
    static BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory() {
    }

    public void releaseResources(boolean all) {
    }
}
