/*
 * Supplies HtmlLibraryFragment instances to the Dagger object graph and fills their three injected
 * fields. attach must run first: it asks the Linker for the PreferencesService, SettingsService
 * and TrackerServiceUtils bindings, keyed by their fully qualified type names. getDependencies
 * reports those same bindings so the graph can link and check them. get and injectMembers then
 * copy each binding's value into the fragment's package-private fields.
 */
package com.galdatec.eagleeye;

import com.galdatec.eagleeye.analytics.TrackerServiceUtils;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.utils.PreferencesService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link HtmlLibraryFragment} instances and injects their fields.
 */
public final class HtmlLibraryFragment$$InjectAdapter extends Binding<HtmlLibraryFragment> implements MembersInjector<HtmlLibraryFragment>, Provider<HtmlLibraryFragment> {

    private Binding<PreferencesService> _preferencesService;
    private Binding<SettingsService> _settingsService;
    private Binding<TrackerServiceUtils> _trackerServiceUtils;

    public HtmlLibraryFragment$$InjectAdapter() {
        // The first key provides whole instances and the "members/" key serves field injection
        // alone. False marks the binding as not a singleton, so each get() builds a new fragment.
        super("com.galdatec.eagleeye.HtmlLibraryFragment", "members/com.galdatec.eagleeye.HtmlLibraryFragment", false, HtmlLibraryFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Link the injectable fields for this instance.
        this._preferencesService = (Binding<PreferencesService>)linker.requestBinding("com.galdatec.eagleeye.utils.PreferencesService", HtmlLibraryFragment.class);
        this._settingsService = (Binding<SettingsService>)linker.requestBinding("com.galdatec.eagleeye.configuration.SettingsService", HtmlLibraryFragment.class);
        this._trackerServiceUtils = (Binding<TrackerServiceUtils>)linker.requestBinding("com.galdatec.eagleeye.analytics.TrackerServiceUtils", HtmlLibraryFragment.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependentBindings) {
        dependentBindings.add(_preferencesService);
        dependentBindings.add(_settingsService);
        dependentBindings.add(_trackerServiceUtils);
    }

    @Override
    public HtmlLibraryFragment get() {
        // The fragment's constructor also injects itself through the application graph, so these
        // fields are assigned a second time by injectMembers below.
        HtmlLibraryFragment fragment = new HtmlLibraryFragment();
        injectMembers(fragment);
        return fragment;
    }

    @Override
    public void injectMembers(HtmlLibraryFragment fragment) {
        fragment._preferencesService = this._preferencesService.get();
        fragment._settingsService = this._settingsService.get();
        fragment._trackerServiceUtils = this._trackerServiceUtils.get();
    }
}
