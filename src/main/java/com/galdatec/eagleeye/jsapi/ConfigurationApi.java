/*
 * Tells JavaScript the application id and versions, and answers whether a URL can be opened on the
 * device. getInitJson sends the path with an update block read from DeviceUtils and the viewer
 * version. call handles "canOpenURL" by asking ExternalIntentHandler through canUrlBeOpened and
 * returns the answer with sendUpdate.
 */
package com.galdatec.eagleeye.jsapi;

import android.net.Uri;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.utils.DeviceUtils;
import com.galdatec.eagleeye.utils.ExternalIntentHandler;
import com.google.common.base.Strings;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galdatec.eagleeye.debug.log.DpsLogCategory.JS_BRIDGE;

public class ConfigurationApi extends JsApiService
{
    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;

    @Inject public ConfigurationApi(DeviceUtils deviceUtils, ExternalIntentHandler externalIntentHandler)
    {
        super();
        _deviceUtils = deviceUtils;
        _externalIntentHandler = externalIntentHandler;
    }

    @Override
    public String getName()
    {
        return "configurationService";
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject json = null;
        try
        {
            json = new JSONObject();
            JSONObject update = new JSONObject();
            json.put("path", getName());

            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            // The viewer version is sent in its toString form.
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());

            json.put("update", update);
        }
        catch(JSONException e)
        {
            DpsLog.e(JS_BRIDGE, e);
            json = null;
        }
        return json;
    }

    @Override
    protected void call(JsApiAction action)
    {
        try
        {
            String method = action.data.getString("method");
            if(method.equals("canOpenURL"))
            {
                // url and callbackId must both be present, or getString throws and the catch below
                // logs a warning. If either is an empty string, no reply is sent at all.
                String url = action.data.getString("url");
                String callbackId = action.data.getString("callbackId");
                if(!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId))
                {
                    JSONObject json = new JSONObject();
                    JSONObject update = new JSONObject();
                    // The reply carries the caller's callbackId and no path, e.g.
                    // {"update":{"callbackId":"7","urlCanBeOpened":true}}, so the answer can be
                    // matched to its request.
                    update.put("callbackId", callbackId);
                    boolean canUrlBeOpened = canUrlBeOpened(url);
                    update.put("urlCanBeOpened", canUrlBeOpened);
                    json.put("update", update);
                    sendUpdate(json);
                }
            }
            else
            {
                DpsLog.w(JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }
        }
        catch(JSONException e)
        {
            DpsLog.w(JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Returns canHandleUri's answer for the parsed URI. Any exception during parsing or checking
     * gives false instead of propagating to call.
     */
    private boolean canUrlBeOpened(String url)
    {
        boolean canBeOpened = false;
        try
        {
            Uri uri = Uri.parse(url);
            canBeOpened = _externalIntentHandler.canHandleUri(uri);
        }
        catch(Exception e)
        {
            // an unparsable or unhandled URL counts as not openable
        }
        return canBeOpened;
    }
}
