package com.galdatec.eagleeye.image;

import javax.inject.Inject;
import javax.inject.Singleton;

// SKELETON
@Singleton
public class BitmapPool {
    @Inject
    public BitmapPool() {
    }
}
