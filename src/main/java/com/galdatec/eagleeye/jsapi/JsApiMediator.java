package com.galdatec.eagleeye.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.utils.concurrent.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galdatec.eagleeye.debug.log.DpsLogCategory.JS_BRIDGE;

/**
 * The JavaScript bridge of a web view: routes the page's messages to the services by name and
 * sends the services' answers and updates to the page as DOM events on its document.
 */
public abstract class JsApiMediator
{
    /**
     * The name of the interface object in the page's window.
     */
    public static final String JS_INTERFACE_NAME = "JsApi";

    /**
     * The method that activates a service.
     */
    static final String ACTIVATE_METHOD = "_init";

    protected final Map<String, JsApiService> _services = new HashMap<String, JsApiService>();

    private final WebView _webView;

    public JsApiMediator(WebView webView)
    {
        // Subclasses read their injected services right after this constructor returns.
        MainApplication.getApplication().getApplicationGraph().inject(this);

        _webView = webView;
        _webView.addJavascriptInterface(new JsInterface(), JS_INTERFACE_NAME);
        _webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                sendEvent(getJsApiReadyEventType(), null);
            }
        });
    }

    protected abstract String getJsApiReadyEventType();

    protected abstract String getJsApiActionsEventType();

    /**
     * The page's way in, window.JsApi: JsApi.postMessage(JSON.stringify({path: serviceName,
     * method: methodName, ...arguments})). Method "_init" activates the service, whose answer (its
     * init JSON) comes back as an actions event; any other method is the service's call, with the
     * whole message as the action's data, e.g. {path: 'configurationService', method: 'canOpenURL',
     * url: 'http://a.b', callbackId: '1'}. A message without a known path or a method is ignored.
     */
    public final class JsInterface
    {
        @JavascriptInterface
        public void postMessage(String message)
        {
            onMessage(message);
        }
    }

    /**
     * Routes a message from the page; one that is not JSON, names no known service or has no
     * method is logged and ignored.
     */
    void onMessage(String message)
    {
        JSONObject data;
        try
        {
            data = new JSONObject(message);
        }
        catch(JSONException e)
        {
            DpsLog.w(JS_BRIDGE, e, "Message from javascript is not JSON: %s", message);
            return;
        }

        JsApiService service = _services.get(data.optString("path"));
        String method = data.optString("method");
        if(service == null || method.length() == 0)
        {
            DpsLog.w(JS_BRIDGE, "Ignored a message from javascript without a known service or a method: %s", message);
            return;
        }

        service._mediator = this;
        if(method.equals(ACTIVATE_METHOD))
        {
            JSONObject reply = service.onActivate();
            if(reply != null)
            {
                sendActionsEvent(reply);
            }
        }
        else
        {
            service.call(new JsApiAction(data));
        }
    }

    void sendActionsEvent(JSONObject json)
    {
        sendEvent(getJsApiActionsEventType(), json);
    }

    /**
     * Dispatches a DOM event of the type on the page's document, carrying the JSON as its detail;
     * the script is evaluated on the UI thread.
     */
    private void sendEvent(String eventType, JSONObject detail)
    {
        final String script = "document.dispatchEvent(new CustomEvent('" + eventType + "'"
                + (detail != null ? ", {detail: " + detail + "}" : "") + "));";
        ThreadUtils.runOnUi(new Runnable()
        {
            @Override
            public void run()
            {
                _webView.evaluateJavascript(script, null);
            }
        });
    }
}
