/*
 * Dagger binding that builds FolioPreviewProviderDependencyFactory in two steps: get passes six
 * constructor dependencies, then injectMembers fills the _helper field. attach resolves all seven
 * keys and must run first, since every binding field is null before it. getDependencies splits
 * them so the graph knows which are needed to construct the object and which only to inject its
 * members.
 */
package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.distribution.DistributionService;
import com.galdatec.eagleeye.image.BitmapFactory;
import com.galdatec.eagleeye.persistence.ApplicationOpenHelper;
import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.FileUtils;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;
import com.galdatec.eagleeye.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for
 * {@code com.galdatec.eagleeye.library.preview.FolioPreviewProviderDependencyFactory}.
 */
public final class FolioPreviewProviderDependencyFactory$$InjectAdapter extends Binding<FolioPreviewProviderDependencyFactory> implements MembersInjector<FolioPreviewProviderDependencyFactory>, Provider<FolioPreviewProviderDependencyFactory> {
    private Binding<SignalFactory> signalFactory;
    private Binding<BackgroundExecutor> executor;
    private Binding<FileUtils> fileUtils;
    private Binding<BitmapFactory> bitmapFactory;
    private Binding<StreamFactory> streamFactory;
    private Binding<DistributionService> distributionService;
    /**
     * Held apart from the others because it feeds a field, not a constructor parameter.
     */
    private Binding<ApplicationOpenHelper> helper;

    public FolioPreviewProviderDependencyFactory$$InjectAdapter() {
        // The true flag makes the graph keep a single instance; the members key lets the same
        // binding serve field injection of an existing object.
        super("com.galdatec.eagleeye.library.preview.FolioPreviewProviderDependencyFactory", "members/com.galdatec.eagleeye.library.preview.FolioPreviewProviderDependencyFactory", true, FolioPreviewProviderDependencyFactory.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is the fully qualified type name; the class literal tells the linker who needs
        // the binding when it reports errors.
        signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.galdatec.eagleeye.signal.SignalFactory", FolioPreviewProviderDependencyFactory.class);
        executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor", FolioPreviewProviderDependencyFactory.class);
        fileUtils = (Binding<FileUtils>) linker.requestBinding("com.galdatec.eagleeye.utils.FileUtils", FolioPreviewProviderDependencyFactory.class);
        bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.galdatec.eagleeye.image.BitmapFactory", FolioPreviewProviderDependencyFactory.class);
        streamFactory = (Binding<StreamFactory>) linker.requestBinding("com.galdatec.eagleeye.utils.factories.StreamFactory", FolioPreviewProviderDependencyFactory.class);
        distributionService = (Binding<DistributionService>) linker.requestBinding("com.galdatec.eagleeye.distribution.DistributionService", FolioPreviewProviderDependencyFactory.class);
        helper = (Binding<ApplicationOpenHelper>) linker.requestBinding("com.galdatec.eagleeye.persistence.ApplicationOpenHelper", FolioPreviewProviderDependencyFactory.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
        bindings.add(signalFactory);
        bindings.add(executor);
        bindings.add(fileUtils);
        bindings.add(bitmapFactory);
        bindings.add(streamFactory);
        bindings.add(distributionService);
        // The helper goes into the members set, matching that it is assigned after construction
        // rather than passed in.
        injectMembersBindings.add(helper);
    }

    @Override
    public FolioPreviewProviderDependencyFactory get() {
        FolioPreviewProviderDependencyFactory result = new FolioPreviewProviderDependencyFactory(signalFactory.get(), executor.get(), fileUtils.get(), bitmapFactory.get(), streamFactory.get(), distributionService.get());
        // Must follow construction: createDiskCache reads _helper, so a factory returned without
        // this step would hand a null helper to the disk cache record manager.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FolioPreviewProviderDependencyFactory object) {
        // Writes the package-visible field directly; calling this again on the same object
        // replaces the helper with the binding's current value.
        object._helper = helper.get();
    }

}
