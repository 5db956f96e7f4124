package com.galdatec.eagleeye.folioview.gesture;

import android.view.GestureDetector;
import android.view.View;

import javax.inject.Inject;

// SKELETON
public class FolioViewGestureListener {
    @Inject
    public FolioViewGestureListener() {
    }

    public void setRoot(View root) {
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
    }
}
