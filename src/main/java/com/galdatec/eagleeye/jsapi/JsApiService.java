package com.galdatec.eagleeye.jsapi;

import org.json.JSONObject;

// SKELETON
public abstract class JsApiService {
    public abstract String getName();

    protected abstract JSONObject getInitJson();

    protected void call(JsApiAction action) {
    }

    public JSONObject onActivate() {
        return getInitJson();
    }

    protected void sendUpdate(JSONObject json) {
    }

    protected void sendUpdate(JSONObject json, String key) {
    }
}
