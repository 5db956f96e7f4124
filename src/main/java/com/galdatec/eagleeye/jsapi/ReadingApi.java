package com.galdatec.eagleeye.jsapi;

import javax.inject.Inject;

import org.json.JSONObject;

// SKELETON
public class ReadingApi extends JsApiService {
    @Inject
    public ReadingApi() {
    }

    @Override
    public String getName() {
        return "readingService";
    }

    @Override
    protected JSONObject getInitJson() {
        return null;
    }

    @Override
    protected void call(JsApiAction action) {
    }
}
