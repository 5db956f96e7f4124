/*
 * Gives the Dagger 1 object graph BannerTestModule's three objects, each bound by its type name to
 * one ready-made instance, so the graph hands those instances back instead of building its own.
 */
package com.galdatec.eagleeye.library;

import dagger.internal.Binding;
import dagger.internal.ModuleAdapter;

import java.util.Map;

/**
 * BannerTestModule's bindings, as Dagger 1.1.0 loads them; they override ApplicationModule's.
 */
public final class BannerTestModule$$ModuleAdapter extends ModuleAdapter<BannerTestModule> {

    /**
     * The keys that tests get from the graph.
     */
    private static final String[] INJECTS = { "com.galdatec.eagleeye.configuration.SettingsService",
            "com.galdatec.eagleeye.auth.AuthenticationProvider" };

    public BannerTestModule$$ModuleAdapter() {
        // The arguments are, in order: the keys the graph may be asked for, no static injections,
        // overrides set to true, no included modules, and both the complete and library flags set
        // to true.
        super(INJECTS, new Class<?>[0], true, new Class<?>[0], true, true);
    }

    @Override
    public void getBindings(Map<String, Binding<?>> map) {
        // AssetUtils is bound without being listed in INJECTS. It still replaces the application's
        // binding, which the banner test relies on to report the banner as available.
        map.put("com.galdatec.eagleeye.utils.AssetUtils", new Instance<Object>("com.galdatec.eagleeye.utils.AssetUtils", module._assetUtils));
        map.put("com.galdatec.eagleeye.configuration.SettingsService", new Instance<Object>("com.galdatec.eagleeye.configuration.SettingsService", module._settingsService));
        map.put("com.galdatec.eagleeye.auth.AuthenticationProvider", new Instance<Object>("com.galdatec.eagleeye.auth.AuthenticationProvider", module._authenticationProvider));
    }

    /**
     * Binds a key to one instance.
     */
    private static final class Instance<T> extends Binding<T> {
        private final T _instance;

        Instance(String key, T instance) {
            // A null members key and the singleton flag go with a value that is built already. The
            // module class is named as the binding's source.
            super(key, null, IS_SINGLETON, BannerTestModule.class);
            _instance = instance;
        }

        @Override
        public T get() {
            // The same object is returned on every call, so a test's changes to it are seen by the
            // whole app.
            return _instance;
        }
    }
}
