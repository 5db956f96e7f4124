/*
 * Supplies AnalyticsApi instances to the Dagger 1 object graph. attach looks up the TrackerService
 * binding and JsApiService's members-only binding. get then builds an AnalyticsApi from the
 * resolved TrackerService and passes it to injectMembers, which only runs the supertype's field
 * injection. The true flag in the constructor marks the binding as a singleton, matching the
 * class's @Singleton, so the graph reuses one instance.
 */
package com.galdatec.eagleeye.jsapi;

import com.galdatec.eagleeye.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AnalyticsApi$$InjectAdapter extends Binding<AnalyticsApi> implements MembersInjector<AnalyticsApi>, Provider<AnalyticsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public AnalyticsApi$$InjectAdapter() {
    super("com.galdatec.eagleeye.jsapi.AnalyticsApi", "members/com.galdatec.eagleeye.jsapi.AnalyticsApi", true, AnalyticsApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.galdatec.eagleeye.analytics.TrackerService", AnalyticsApi.class);
    // The "members/" key asks only for JsApiService's field injection, not for a way to construct
    // one.
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.galdatec.eagleeye.jsapi.JsApiService", AnalyticsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AnalyticsApi get() {
    AnalyticsApi result = new AnalyticsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AnalyticsApi object) {
    supertype.injectMembers(object);
  }
}
