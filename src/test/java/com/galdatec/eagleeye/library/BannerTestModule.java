package com.galdatec.eagleeye.library;

import android.content.Context;

import com.galdatec.eagleeye.ApplicationModule;
import com.galdatec.eagleeye.MainApplication;
import com.galdatec.eagleeye.auth.AuthenticationProvider;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.signal.Signal;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.AssetUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test-only bindings that override ApplicationModule's for the entitlement banner's tests: assets that hold the
 * banner's page, settings that a test sets, and a sign-in state that a test flips. Its adapter,
 * BannerTestModule$$ModuleAdapter, is written by hand as the build runs no annotation processor.
 * Tests use it through {@code @Config(application = BannerTestModule.TestApplication.class)}.
 */
public class BannerTestModule {
    final AssetUtils _assetUtils;
    final TestSettingsService _settingsService;
    final TestAuthenticationProvider _authenticationProvider = new TestAuthenticationProvider();

    BannerTestModule(Context context) {
        _assetUtils = new AssetUtils(context) {
            @Override
            public boolean evaluateBannerAvailability() {
                return true;
            }
        };
        _settingsService = new TestSettingsService(context);
    }

    public static class TestApplication extends MainApplication {
        @Override
        protected List<Object> getModules() {
            return Arrays.<Object>asList(new ApplicationModule(this), new BannerTestModule(this));
        }
    }

    /**
     * The shipped settings, except for the keys a test has set (null makes a key absent).
     */
    public static class TestSettingsService extends SettingsService {
        private final Map<String, String> _overrides = new HashMap<String, String>();

        TestSettingsService(Context context) {
            super(context);
        }

        public void set(String path, String value) {
            _overrides.put(path, value);
        }

        @Override
        public String getString(String path) {
            return _overrides.containsKey(path) ? _overrides.get(path) : super.getString(path);
        }
    }

    public static class TestAuthenticationProvider implements AuthenticationProvider {
        private final SignalFactory.SignalImpl<Boolean> _changedSignal = new SignalFactory().createSignal();
        private boolean _signedIn;

        public void setSignedIn(boolean signedIn) {
            _signedIn = signedIn;
            _changedSignal.dispatch(signedIn);
        }

        @Override
        public boolean isAuthenticated() {
            return _signedIn;
        }

        @Override
        public Signal<Boolean> getAuthenticationChangedSignal() {
            return _changedSignal;
        }

        /**
         * Any user name and password sign in.
         */
        public String signIn(String userName, String password) {
            setSignedIn(true);
            return null;
        }
    }
}
