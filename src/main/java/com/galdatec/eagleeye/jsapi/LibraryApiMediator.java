package com.galdatec.eagleeye.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * The JS API mediator of the library's web views: the HTML library's and the entitlement banner's.
 */
public class LibraryApiMediator extends JsApiMediator
{
    @Inject
    DeviceApi _deviceApi;

    @Inject
    ConfigurationApi _configurationApi;

    @Inject
    AnalyticsApi _analyticsApi;

    @Inject
    AuthenticationApi _authenticationApi;

    @Inject
    SettingsApi _settingsApi;

    /**
     * Registers each injected API under its own getName() key.
     */
    public LibraryApiMediator(WebView webView)
    {
        super(webView);

        _services.put(_deviceApi.getName(), _deviceApi);
        _services.put(_configurationApi.getName(), _configurationApi);
        _services.put(_analyticsApi.getName(), _analyticsApi);
        _services.put(_authenticationApi.getName(), _authenticationApi);
        _services.put(_settingsApi.getName(), _settingsApi);
    }

    @Override
    protected String getJsApiReadyEventType()
    {
        return "LibraryAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType()
    {
        return "LibraryAPIActions";
    }
}
