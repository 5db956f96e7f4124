package com.galdatec.eagleeye.jsapi;

import android.webkit.WebView;

import com.galdatec.eagleeye.MainApplication;

import java.util.HashMap;
import java.util.Map;

// SKELETON
public abstract class JsApiMediator {
    protected final Map<String, JsApiService> _services = new HashMap<String, JsApiService>();

    public JsApiMediator(WebView webView) {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    protected abstract String getJsApiReadyEventType();

    protected abstract String getJsApiActionsEventType();
}
