package com.galdatec.eagleeye.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.galdatec.eagleeye.jsapi.JsApiMediator;
import com.galdatec.eagleeye.jsapi.LibraryApiMediator;
import com.galdatec.eagleeye.utils.AssetUtils;

/**
 * The web view of the HTML library: shows the library page from the app's assets, with a
 * LibraryApiMediator as its JavaScript bridge.
 */
public class HtmlLibraryView extends WebView {
    // Kept for the view's life: the settings service in it is a preference listener, held weakly
    // by the preferences.
    private final JsApiMediator _jsApiMediator;

    public HtmlLibraryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getSettings().setJavaScriptEnabled(true);
        _jsApiMediator = new LibraryApiMediator(this);

        loadUrl("file:///android_asset/" + AssetUtils.HTML_LIBRARY_PAGE);
    }
}
