/*
 * Reports device identity, purchasing availability and network state to JavaScript, then pushes
 * network changes afterwards. getInitJson builds the first snapshot from DeviceUtils, NetworkUtils
 * and PurchasingServiceFactory. onActivate registers a handler on the network-changed signal,
 * which sends only the online flag and network type each time it fires.
 */
package com.galdatec.eagleeye.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.galdatec.eagleeye.debug.log.DpsLog;
import com.galdatec.eagleeye.purchasing.PurchasingServiceFactory;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.utils.DeviceUtils;
import com.galdatec.eagleeye.utils.NetworkType;
import com.galdatec.eagleeye.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import static com.galdatec.eagleeye.debug.log.DpsLogCategory.JS_BRIDGE;

@Singleton
public class DeviceApi extends JsApiService
{
    DeviceUtils _deviceUtils;
    NetworkUtils _networkUtils;

    PurchasingServiceFactory _purchasingServiceFactory;

    /**
     * Holds the handler most recently registered by onActivate.
     */
    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

    @Inject DeviceApi(DeviceUtils deviceUtils, NetworkUtils netUtils, PurchasingServiceFactory psFactory)
    {
        super();
        _deviceUtils = deviceUtils;
        _networkUtils = netUtils;
        _purchasingServiceFactory = psFactory;
    }

    @Override
    public String getName()
    {
        return "deviceService";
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
            update.put("deviceId", _deviceUtils.getDeviceId());
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());
            // True exactly when the factory returns a purchasing service; a null service reports
            // purchasing as off.
            update.put("isPurchasingEnabled", (_purchasingServiceFactory.getPurchasingService() != null ));
            update.put("isOnline", _networkUtils.isOnline());
            update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
            // The same device id is reported again under this second key.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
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
    public JSONObject onActivate()
    {
        // add listener to update on event network status change
        _networkChangeHandler = new Signal.Handler<NetworkInfo>()
        {
            @Override
            public void onDispatch(NetworkInfo networkInfo)
            {
                JSONObject json = new JSONObject();
                JSONObject update = new JSONObject();

                boolean isOnline = false;

                // A null NetworkInfo, or one that is not connected, counts as offline.
                if (networkInfo != null && networkInfo.isConnected())
                    isOnline = true;

                try
                {
                    // Offline updates report NetworkType.UNKNOWN rather than the last known type;
                    // e.g. a disconnected Wi-Fi info gives networkType UNKNOWN and isOnline false.
                    update.put("networkType", isOnline ? NetworkType.getNetworkType(networkInfo).toString() : NetworkType.UNKNOWN.toString());
                    update.put("isOnline", isOnline);
                    json.put("update", update);
                } catch (JSONException e){
                    // On a JSON error the message is still sent below, possibly without its update
                    // block.
                    DpsLog.e(JS_BRIDGE, e);
                }
                // These change messages have no "path" key, unlike the init snapshot.
                sendUpdate(json);
            }
        };

        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

        return super.onActivate();
    }
}
