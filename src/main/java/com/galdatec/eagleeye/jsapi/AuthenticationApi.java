/*
 * Exposes the user's authentication state to JavaScript and lets it request the sign-in screen.
 * getInitJson and the change handler installed by onActivate both build their messages through
 * getUpdateJson, which adds a token and user name when the provider is an EntitlementService. call
 * acts only on "displaySignIn", opening the authentication screen on the UI thread when no user is
 * signed in.
 */
package com.galdatec.eagleeye.jsapi;

import android.app.Activity;

import com.galdatec.eagleeye.LibraryActivity;
import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.entitlement.EntitlementService;
import com.galdatec.eagleeye.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galdatec.eagleeye.debug.log.DpsLogCategory.JS_BRIDGE;

@Singleton
public class AuthenticationApi extends JsApiService
{
    private AuthenticationProvider _authenticationProvider;

    /**
     * The handler currently registered on the provider's change signal; it is kept so the next
     * activation can remove it.
     */
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;

    @Inject AuthenticationApi(AuthenticationProvider authenticationProvider)
    {
        super();
        _authenticationProvider = authenticationProvider;
    }

    @Override
    public String getName()
    {
        return "authenticationService";
    }

    @Override
    public JSONObject onActivate()
    {
        // Each activation replaces the handler of the one before, so each change is sent once.
        // Change updates are built with a null path, so they lack the "path" key the init JSON
        // carries.
        if (_authenticationChangedHandler != null)
        {
            _authenticationProvider.getAuthenticationChangedSignal().remove(_authenticationChangedHandler);
        }
        _authenticationChangedHandler = new Signal.Handler<Boolean>()
        {
            @Override
            public void onDispatch(Boolean isAuthenticated)
            {
                try
                {
                    JSONObject json = getUpdateJson(null, isAuthenticated);
                    sendUpdate(json);
                }
                catch(JSONException e)
                {
                    DpsLog.e(JS_BRIDGE, e);
                }
            }
        };
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        JSONObject json = super.onActivate();
        return json;
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject json = null;
        try
        {
            String path = getName();
            // The init message reflects the state at the moment it is built; later changes arrive
            // through the handler.
            boolean isAuthenticated = _authenticationProvider.isAuthenticated();

            json = getUpdateJson(path, isAuthenticated);
        }
        catch(JSONException e)
        {
            DpsLog.e(JS_BRIDGE, e);
        }
        return json;
    }

    @Override
    protected void call(JsApiAction action)
    {
        try
        {
            String method = action.data.getString("method");
            // A sign-in request while already authenticated, or any other method name, is ignored
            // without logging.
            if(method.equals("displaySignIn") && !_authenticationProvider.isAuthenticated())
            {
                // Only a LibraryActivity can show the sign-in screen; with any other current
                // activity, or none, the request is dropped.
                Activity activity = MainApplication.getCurrentActivity();
                if(activity instanceof LibraryActivity)
                {
                    final LibraryActivity currentActivity = (LibraryActivity)activity;
                    // showAuthentication is posted to the activity's UI thread instead of running
                    // on the thread that delivered the action.
                    currentActivity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            currentActivity.showAuthentication();
                        }
                    });
                }
            }
        }
        catch(JSONException e)
        {
            DpsLog.w(JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Builds {"path": path, "update": {"isUserAuthenticated", "token", "userName"}}. org.json's
     * put removes a key whose value is null, so a null path, or a provider that is not an
     * EntitlementService, leaves those keys out. e.g. a plain provider with authenticated true
     * gives {"update":{"isUserAuthenticated":true}}.
     */
    private JSONObject getUpdateJson(String path, boolean isAuthenticated) throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONObject update = new JSONObject();

        String token = null, userName = null;
        if(_authenticationProvider instanceof EntitlementService)
        {
            EntitlementService entitlementService = (EntitlementService)_authenticationProvider;
            token = entitlementService.getToken();
            userName = entitlementService.getUserName();
        }

        json.put("path", path);
        update.put("isUserAuthenticated", isAuthenticated);
        update.put("token", token);
        update.put("userName", userName);
        json.put("update", update);

        return json;
    }
}
