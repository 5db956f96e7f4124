/*
 * Tells Dagger how to build a SettingsApi. attach resolves the two constructor arguments and the
 * JsApiService members, and get constructs the object with the two services before injecting
 * inherited members through injectMembers. attach must run first, or the binding fields are null.
 */
package com.galdatec.eagleeye.jsapi;

import com.galdatec.eagleeye.analytics.TrackerService;
import com.galdatec.eagleeye.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi> implements MembersInjector<SettingsApi>, Provider<SettingsApi> {
  private Binding<PreferencesService> preferenceService;
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    // Both keys are set, so the graph can hand out SettingsApi instances as well as inject
    // existing ones.
    super("com.galdatec.eagleeye.jsapi.SettingsApi", "members/com.galdatec.eagleeye.jsapi.SettingsApi", false, SettingsApi.class);
  }

  @Override
  public void attach(Linker linker) {
    preferenceService = (Binding<PreferencesService>) linker.requestBinding("com.galdatec.eagleeye.utils.PreferencesService", SettingsApi.class);
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.galdatec.eagleeye.analytics.TrackerService", SettingsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.galdatec.eagleeye.jsapi.JsApiService", SettingsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectionBindings, Set<Binding<?>> dependencies) {
    // Constructor arguments go into injectionBindings, while the superclass members binding goes
    // into dependencies.
    injectionBindings.add(preferenceService);
    injectionBindings.add(trackerService);
    dependencies.add(supertype);
  }

  @Override
  public SettingsApi get() {
    SettingsApi result = new SettingsApi(preferenceService.get(), trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsApi object) {
    supertype.injectMembers(object);
  }
}
