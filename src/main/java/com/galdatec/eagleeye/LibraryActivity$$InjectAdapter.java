/*
 * Binds LibraryActivity into the Dagger graph. It supplies eight injected fields of its own and
 * hands the fields declared in PurchasingActivity to that class's members binding. The Linker
 * calls attach first, which resolves each dependency by its fully qualified type name.
 * getDependencies then hands every resolved binding, the supertype included, back so the graph can
 * link them. get and injectMembers need attach to have run; until then the binding fields are null
 * and dereferencing them throws a NullPointerException.
 */
package com.galdatec.eagleeye;

import com.galdatec.eagleeye.auth.AuthProgressDialogFactory;
import com.galdatec.eagleeye.auth.AuthenticationHandlerFactory;
import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.purchasing.PurchasingActivity;
import com.galdatec.eagleeye.utils.AssetUtils;
import com.galdatec.eagleeye.utils.DeviceUtils;
import com.galdatec.eagleeye.utils.ExternalIntentHandler;
import com.galdatec.eagleeye.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link LibraryActivity} instances and injects their fields,
 * including those of its supertype.
 */
public final class LibraryActivity$$InjectAdapter extends Binding<LibraryActivity> implements MembersInjector<LibraryActivity>, Provider<LibraryActivity> {

    private Binding<DeviceUtils> _deviceUtils;
    private Binding<LibraryModel> _libraryModel;
    private Binding<ExternalIntentHandler> _externalIntentHandler;
    private Binding<AuthenticationHandlerFactory> _authenticationHandlerFactory;
    private Binding<AuthProgressDialogFactory> _authProgressDialogFactory;
    private Binding<NetworkUtils> _networkUtils;
    private Binding<SettingsService> _settingsService;
    private Binding<AssetUtils> _assetUtils;
    private Binding<PurchasingActivity> supertype;

    public LibraryActivity$$InjectAdapter() {
        // The provide key and the members key differ only by the "members/" prefix. False means
        // not a singleton, so each get() creates a fresh activity.
        super("com.galdatec.eagleeye.LibraryActivity", "members/com.galdatec.eagleeye.LibraryActivity", false, LibraryActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Link the injectable fields for this instance.
        this._deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("com.galdatec.eagleeye.utils.DeviceUtils", LibraryActivity.class);
        this._libraryModel = (Binding<LibraryModel>)linker.requestBinding("com.galdatec.eagleeye.library.model.LibraryModel", LibraryActivity.class);
        this._externalIntentHandler = (Binding<ExternalIntentHandler>)linker.requestBinding("com.galdatec.eagleeye.utils.ExternalIntentHandler", LibraryActivity.class);
        this._authenticationHandlerFactory = (Binding<AuthenticationHandlerFactory>)linker.requestBinding("com.galdatec.eagleeye.auth.AuthenticationHandlerFactory", LibraryActivity.class);
        this._authProgressDialogFactory = (Binding<AuthProgressDialogFactory>)linker.requestBinding("com.galdatec.eagleeye.auth.AuthProgressDialogFactory", LibraryActivity.class);
        this._networkUtils = (Binding<NetworkUtils>)linker.requestBinding("com.galdatec.eagleeye.utils.NetworkUtils", LibraryActivity.class);
        this._settingsService = (Binding<SettingsService>)linker.requestBinding("com.galdatec.eagleeye.configuration.SettingsService", LibraryActivity.class);
        this._assetUtils = (Binding<AssetUtils>)linker.requestBinding("com.galdatec.eagleeye.utils.AssetUtils", LibraryActivity.class);

        // Link the injectable fields in our supertype.
        supertype = (Binding<PurchasingActivity>)linker.requestBinding("members/com.galdatec.eagleeye.purchasing.PurchasingActivity", LibraryActivity.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependentBindings) {
        dependentBindings.add(_deviceUtils);
        dependentBindings.add(_libraryModel);
        dependentBindings.add(_externalIntentHandler);
        dependentBindings.add(_authenticationHandlerFactory);
        dependentBindings.add(_authProgressDialogFactory);
        dependentBindings.add(_networkUtils);
        dependentBindings.add(_settingsService);
        dependentBindings.add(_assetUtils);
        // The supertype binding is listed too, so the graph links PurchasingActivity's own
        // dependencies before this activity is injected.
        dependentBindings.add(supertype);
    }

    @Override
    public LibraryActivity get() {
        // The activity's constructor also injects itself through the application graph, so a
        // result from get() has its fields assigned twice.
        LibraryActivity result = new LibraryActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LibraryActivity object) {
        object._deviceUtils = this._deviceUtils.get();
        object._libraryModel = this._libraryModel.get();
        object._externalIntentHandler = this._externalIntentHandler.get();
        object._authenticationHandlerFactory = this._authenticationHandlerFactory.get();
        object._authProgressDialogFactory = this._authProgressDialogFactory.get();
        object._networkUtils = this._networkUtils.get();
        object._settingsService = this._settingsService.get();
        object._assetUtils = this._assetUtils.get();
        // Subclass fields are filled before those declared in PurchasingActivity, so object is
        // fully injected only once this call returns.
        supertype.injectMembers(object);
    }
}
