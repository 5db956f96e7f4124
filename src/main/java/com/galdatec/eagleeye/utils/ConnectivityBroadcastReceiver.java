/*
 * Forwards every broadcast it receives to NetworkUtils.onNetworkChanged, ignoring the intent's
 * contents.
 */
package com.galdatec.eagleeye.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the system's connectivity changes on to NetworkUtils.
 */
public class ConnectivityBroadcastReceiver extends BroadcastReceiver {
    private final NetworkUtils _networkUtils;

    /**
     * Built with its NetworkUtils, so it has to be registered in code rather than declared in the
     * manifest.
     */
    public ConnectivityBroadcastReceiver(NetworkUtils networkUtils) {
        _networkUtils = networkUtils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        _networkUtils.onNetworkChanged();
    }
}
