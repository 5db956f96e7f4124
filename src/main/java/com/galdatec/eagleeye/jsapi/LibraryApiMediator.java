package com.galdatec.eagleeye.jsapi;

import android.webkit.WebView;

// SKELETON
public class LibraryApiMediator extends JsApiMediator {
    public LibraryApiMediator(WebView webView) {
        super(webView);
    }

    @Override
    protected String getJsApiReadyEventType() {
        return "LibraryAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "LibraryAPIActions";
    }
}
