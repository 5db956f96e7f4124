package com.galdatec.eagleeye.jsapi;

import org.json.JSONObject;

// SKELETON
public class JsApiAction {
    public JSONObject data;
}
