package com.galdatec.eagleeye.jsapi;

import org.json.JSONObject;

/**
 * A method call from the page: data is the page's message, holding "method" and its arguments.
 */
public class JsApiAction
{
    public JSONObject data;

    public JsApiAction(JSONObject data)
    {
        this.data = data;
    }
}
