package com.galdatec.eagleeye.jsapi;

import javax.inject.Inject;

import org.json.JSONObject;

// SKELETON
public class DialogApi extends JsApiService {
    @Inject
    public DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }

    @Override
    protected JSONObject getInitJson() {
        return null;
    }

    @Override
    protected void call(JsApiAction action) {
    }
}
