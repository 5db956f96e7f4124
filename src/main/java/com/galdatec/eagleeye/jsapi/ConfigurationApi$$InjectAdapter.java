/*
 * Supplies ConfigurationApi to the Dagger 1 graph, built from a DeviceUtils and an
 * ExternalIntentHandler. attach requests both, plus JsApiService's members-only binding, and
 * getDependencies lists them for linking. get calls the public constructor with the resolved
 * values and then applies the supertype's field injection.
 */
package com.galdatec.eagleeye.jsapi;

import com.galdatec.eagleeye.utils.DeviceUtils;
import com.galdatec.eagleeye.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi> implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
  private Binding<DeviceUtils> deviceUtils;
  private Binding<ExternalIntentHandler> externalIntentHandler;
  private Binding<JsApiService> supertype;

  public ConfigurationApi$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, matching the class's lack of
    // @Singleton, so each get builds a new ConfigurationApi.
    super("com.galdatec.eagleeye.jsapi.ConfigurationApi", "members/com.galdatec.eagleeye.jsapi.ConfigurationApi", false, ConfigurationApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.galdatec.eagleeye.utils.DeviceUtils", ConfigurationApi.class);
    externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding("com.galdatec.eagleeye.utils.ExternalIntentHandler", ConfigurationApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.galdatec.eagleeye.jsapi.JsApiService", ConfigurationApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(deviceUtils);
    getBindings.add(externalIntentHandler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConfigurationApi get() {
    // Each call resolves both dependencies again from their own bindings before constructing.
    ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfigurationApi object) {
    supertype.injectMembers(object);
  }
}
