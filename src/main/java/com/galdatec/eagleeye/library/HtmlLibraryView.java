package com.galdatec.eagleeye.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

// SKELETON
public class HtmlLibraryView extends WebView {
    public HtmlLibraryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
