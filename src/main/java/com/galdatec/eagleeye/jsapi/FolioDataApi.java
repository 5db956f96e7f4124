package com.galdatec.eagleeye.jsapi;

import com.galdatec.eagleeye.debug.log.DpsLog;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galdatec.eagleeye.debug.log.DpsLogCategory.JS_BRIDGE;

/**
 * JS service "folioDataService" of the reading views; it answers activation with its path only.
 */
public class FolioDataApi extends JsApiService
{
    @Inject
    public FolioDataApi()
    {
        super();
    }

    @Override
    public String getName()
    {
        return "folioDataService";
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
