/*
 * Connects a reading web view to seven JS API services. The constructor registers each one in the
 * inherited _services map under the name that service reports, and the two overrides give the
 * event types used to announce readiness and to carry actions.
 */
package com.galdatec.eagleeye.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * An implementation of a JS API Mediator to process JS API calls for the
 * reading views.
 */
public class ReadingApiMediator extends JsApiMediator {

  @Inject
  TransactionApi _transactionApi;

  @Inject
  DialogApi _dialogApi;

  @Inject
  DeviceApi _deviceApi;

  @Inject
  ConfigurationApi _configurationApi;

  @Inject
  AnalyticsApi _analyticsApi;

  @Inject
  ReadingApi _readingApi;

  @Inject
  FolioDataApi _folioDataApi;
  
  public ReadingApiMediator(WebView webView) {
    super(webView);
    
    // Each put is keyed by getName(), so two services that report the same name would leave only
    // the later one registered.
    _services.put(_readingApi.getName(), _readingApi);
    _services.put(_transactionApi.getName(), _transactionApi);
    _services.put(_dialogApi.getName(), _dialogApi);
    _services.put(_deviceApi.getName(), _deviceApi);
    _services.put(_configurationApi.getName(), _configurationApi);
    _services.put(_analyticsApi.getName(), _analyticsApi);
    _services.put(_folioDataApi.getName(), _folioDataApi);
  }

  @Override
  protected String getJsApiReadyEventType() {
    return "ReadingAPIReady";
  }

  @Override
  protected String getJsApiActionsEventType() {
    return "ReadingAPIActions";
  }
}
