package com.galdatec.eagleeye.jsapi;

import javax.inject.Inject;

import org.json.JSONObject;

// SKELETON
public class FolioDataApi extends JsApiService {
    @Inject
    public FolioDataApi() {
    }

    @Override
    public String getName() {
        return "folioDataService";
    }

    @Override
    protected JSONObject getInitJson() {
        return null;
    }

    @Override
    protected void call(JsApiAction action) {
    }
}
