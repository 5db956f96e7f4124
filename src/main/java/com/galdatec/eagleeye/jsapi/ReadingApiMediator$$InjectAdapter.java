/*
 * Lets Dagger fill the seven injected API fields of ReadingApiMediator after the object exists; it
 * never constructs one. attach looks up a binding for each API type plus one for the members
 * JsApiMediator declares, getDependencies reports them all so the graph can check them, and
 * injectMembers reads each binding and assigns it. attach has to run before either of the other
 * two methods, since until then every binding field is null.
 */
package com.galdatec.eagleeye.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator> implements MembersInjector<ReadingApiMediator> {
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<FolioDataApi> _folioDataApi;
  private Binding<JsApiMediator> supertype;

  public ReadingApiMediator$$InjectAdapter() {
    // A null provide key means this binding only injects members, so callers must construct
    // ReadingApiMediator themselves.
    super(null, "members/com.galdatec.eagleeye.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
  }

  @Override
  public void attach(Linker linker) {
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.galdatec.eagleeye.jsapi.TransactionApi", ReadingApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.galdatec.eagleeye.jsapi.DialogApi", ReadingApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.galdatec.eagleeye.jsapi.DeviceApi", ReadingApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.galdatec.eagleeye.jsapi.ConfigurationApi", ReadingApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.galdatec.eagleeye.jsapi.AnalyticsApi", ReadingApiMediator.class);
    _readingApi = (Binding<ReadingApi>) linker.requestBinding("com.galdatec.eagleeye.jsapi.ReadingApi", ReadingApiMediator.class);
    _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding("com.galdatec.eagleeye.jsapi.FolioDataApi", ReadingApiMediator.class);
    // Keyed with the members/ prefix, so this binding injects the superclass's own fields rather
    // than supplying a JsApiMediator.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.galdatec.eagleeye.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectionBindings, Set<Binding<?>> dependencies) {
    // All go into dependencies and none into injectionBindings, because nothing here is passed to
    // a constructor.
    dependencies.add(_transactionApi);
    dependencies.add(_dialogApi);
    dependencies.add(_deviceApi);
    dependencies.add(_configurationApi);
    dependencies.add(_analyticsApi);
    dependencies.add(_readingApi);
    dependencies.add(_folioDataApi);
    dependencies.add(supertype);
  }

  @Override
  public void injectMembers(ReadingApiMediator object) {
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    // Superclass fields are filled last, after this class's seven fields.
    supertype.injectMembers(object);
  }
}
