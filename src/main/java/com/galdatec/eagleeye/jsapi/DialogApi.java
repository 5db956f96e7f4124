package com.galdatec.eagleeye.jsapi;

import com.galdatec.eagleeye.debug.log.DpsLog;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galdatec.eagleeye.debug.log.DpsLogCategory.JS_BRIDGE;

/**
 * JS service "dialogService" of the reading views; it answers activation with its path only.
 */
public class DialogApi extends JsApiService
{
    @Inject
    public DialogApi()
    {
        super();
    }

    @Override
    public String getName()
    {
        return "dialogService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject json = null;
        try
        {
            json = new JSONObject();
            json.put("path", getName());
        }
        catch(JSONException e)
        {
            DpsLog.e(JS_BRIDGE, e);
            json = null;
        }
        return json;
    }
}
