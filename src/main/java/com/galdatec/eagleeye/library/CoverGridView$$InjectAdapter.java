/*
 * Fills the four injected fields of CoverGridView from the object graph; the view constructs
 * itself and then asks the graph to inject it. attach resolves bindings for device utilities,
 * settings, the library model and asset utilities, getDependencies reports them, and injectMembers
 * assigns them, so attach has to run before injectMembers.
 */
package com.galdatec.eagleeye.library;

import com.galdatec.eagleeye.configuration.SettingsService;
import com.galdatec.eagleeye.library.model.LibraryModel;
import com.galdatec.eagleeye.utils.AssetUtils;
import com.galdatec.eagleeye.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CoverGridView$$InjectAdapter extends Binding<CoverGridView> implements MembersInjector<CoverGridView> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<AssetUtils> _assetUtils;

  public CoverGridView$$InjectAdapter() {
    // The null provide key makes this a members-only binding, so the graph never constructs a
    // CoverGridView.
    super(null, "members/com.galdatec.eagleeye.library.CoverGridView", false, CoverGridView.class);
  }

  @Override
  public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.galdatec.eagleeye.utils.DeviceUtils", CoverGridView.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.galdatec.eagleeye.configuration.SettingsService", CoverGridView.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.galdatec.eagleeye.library.model.LibraryModel", CoverGridView.class);
    _assetUtils = (Binding<AssetUtils>) linker.requestBinding("com.galdatec.eagleeye.utils.AssetUtils", CoverGridView.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectionBindings, Set<Binding<?>> dependencies) {
    // No superclass binding is requested, so only these four fields are injected and inherited
    // ListView state is left untouched.
    dependencies.add(_deviceUtils);
    dependencies.add(_settingsService);
    dependencies.add(_libraryModel);
    dependencies.add(_assetUtils);
  }

  @Override
  public void injectMembers(CoverGridView object) {
    object._deviceUtils = _deviceUtils.get();
    object._settingsService = _settingsService.get();
    object._libraryModel = _libraryModel.get();
    object._assetUtils = _assetUtils.get();
  }
}
