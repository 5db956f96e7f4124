package com.galdatec.eagleeye.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The reader's gestures, made on its root view: taps that no view consumed go to the unhandled
 * OnDoubleTapListener.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private View _root;

    private GestureDetector.OnDoubleTapListener _unhandledListener;

    @Inject
    public FolioViewGestureListener() {
    }

    /**
     * Sets the view the gestures are made on: the reader's content view, which can take focus.
     */
    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return _root != null;
    }

    /**
     * The unhandled listener acts on the focused view (it hides the soft keyboard from it and
     * clears its focus), so where nothing in the root holds focus, the root takes it first.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (_root == null || _unhandledListener == null) {
            return false;
        }
        if (!_root.hasFocus()) {
            _root.requestFocus();
        }
        return _unhandledListener.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return _root != null && _unhandledListener != null && _unhandledListener.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return _root != null && _unhandledListener != null && _unhandledListener.onDoubleTapEvent(e);
    }
}
