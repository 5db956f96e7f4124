package com.galdatec.eagleeye.folioview.gesture;

import android.view.MotionEvent;

import javax.inject.Inject;

// SKELETON
public class FolioViewGestureDetector {
    @Inject
    public FolioViewGestureDetector() {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
