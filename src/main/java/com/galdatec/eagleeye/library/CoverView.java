package com.galdatec.eagleeye.library;

import android.content.Context;
import android.widget.ImageView;

import com.galdatec.eagleeye.model.Folio;

// SKELETON
public class CoverView extends ImageView {
    public CoverView(Context context) {
        super(context);
    }

    public void setFolio(Folio folio) {
    }
}
