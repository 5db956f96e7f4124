package com.galdatec.eagleeye.jsapi;

import com.galdatec.eagleeye.debug.log.DpsLog;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galdatec.eagleeye.debug.log.DpsLogCategory.JS_BRIDGE;

/**
 * A service of the JavaScript bridge, reached by the page under its name. The mediator that last
 * routed a message to it carries its updates to the page.
 */
public abstract class JsApiService
{
    /**
     * Set by the mediator before it activates or calls the service.
     */
    JsApiMediator _mediator;

    public abstract String getName();

    /**
     * @return the service's state as the page first gets it, or null where it could not be built;
     *         by default its path only
     */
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

    /**
     * Handles a method that the page calls; action.data is the page's message.
     */
    protected void call(JsApiAction action)
    {
        DpsLog.w(JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
    }

    /**
     * Called when the page activates the service.
     *
     * @return the answer sent to the page: by default the init JSON
     */
    public JSONObject onActivate()
    {
        return getInitJson();
    }

    /**
     * Sends the JSON to the page as an actions event of the mediator that last reached the service.
     */
    protected void sendUpdate(JSONObject json)
    {
        JsApiMediator mediator = _mediator;
        if(mediator != null)
        {
            mediator.sendActionsEvent(json);
        }
    }

    /**
     * Sends an update of the sub-state that key names: the JSON's "update" is nested as
     * {update: {key: {update: ...}}}, the shape that the init JSON gives that sub-state.
     */
    protected void sendUpdate(JSONObject json, String key)
    {
        try
        {
            JSONObject subState = new JSONObject();
            subState.put("update", json.opt("update"));
            JSONObject update = new JSONObject();
            update.put(key, subState);
            json.put("update", update);
            sendUpdate(json);
        }
        catch(JSONException e)
        {
            DpsLog.e(JS_BRIDGE, e);
        }
    }
}
