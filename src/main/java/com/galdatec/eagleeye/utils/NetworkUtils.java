/*
 * Wraps the ConnectivityManager to report the active network and whether it is connected, and
 * forwards connectivity changes to subscribers. The constructor registers a
 * ConnectivityBroadcastReceiver for CONNECTIVITY_ACTION that holds this instance, and it does so
 * once per instance because the class is a singleton. onNetworkChanged reads the active network
 * again when it is called, so listeners get the state as of that moment.
 */
package com.galdatec.eagleeye.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device's network state; dispatches the new NetworkInfo on each connectivity change.
 */
@Singleton
public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;
    private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

    @Inject
    public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory) {
        _connectivityManager = connectivityManager;
        _networkChangedSignal = signalFactory.createSignal();
        context.registerReceiver(new ConnectivityBroadcastReceiver(this),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public NetworkInfo getNetworkInfo() {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public boolean isOnline() {
        NetworkInfo info = getNetworkInfo();
        // Null means no network is active, and an active network can still be unconnected, so both
        // checks are needed.
        return info != null && info.isConnected();
    }

    public Signal<NetworkInfo> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }

    void onNetworkChanged() {
        // The dispatched value is null when no network is active.
        _networkChangedSignal.dispatch(getNetworkInfo());
    }
}
