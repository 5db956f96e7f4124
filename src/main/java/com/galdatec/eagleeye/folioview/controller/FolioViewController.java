package com.galdatec.eagleeye.folioview.controller;

import android.view.View;

// SKELETON
public class FolioViewController {
    public View getView() {
        return null;
    }

    public void onDestroy() {
    }
}
