/*
 * Dagger binding that builds FolioPreviewProvider: attach looks up bindings for its three
 * constructor arguments, getDependencies reports them to the graph, and get calls the constructor
 * with their current values. attach must run before get, since the three binding fields stay null
 * until then.
 */
package com.galdatec.eagleeye.library.preview;

import com.galdatec.eagleeye.signal.SignalFactory;
import com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for
 * {@code com.galdatec.eagleeye.library.preview.FolioPreviewProvider}.
 */
public final class FolioPreviewProvider$$InjectAdapter extends Binding<FolioPreviewProvider> implements Provider<FolioPreviewProvider> {
    private Binding<FolioPreviewProviderDependencyFactory> dependencyFactory;
    private Binding<SignalFactory> signalFactory;
    private Binding<BackgroundExecutor> executor;

    public FolioPreviewProvider$$InjectAdapter() {
        // The true flag marks the binding as a singleton, so the graph hands out one shared
        // provider; the class literal records who required it.
        super("com.galdatec.eagleeye.library.preview.FolioPreviewProvider", "members/com.galdatec.eagleeye.library.preview.FolioPreviewProvider", true, FolioPreviewProvider.class);
    }

    @Override
    public void attach(Linker linker) {
        dependencyFactory = (Binding<FolioPreviewProviderDependencyFactory>) linker.requestBinding("com.galdatec.eagleeye.library.preview.FolioPreviewProviderDependencyFactory", FolioPreviewProvider.class);
        signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.galdatec.eagleeye.signal.SignalFactory", FolioPreviewProvider.class);
        executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.galdatec.eagleeye.utils.concurrent.BackgroundExecutor", FolioPreviewProvider.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
        bindings.add(dependencyFactory);
        bindings.add(signalFactory);
        // Only constructor dependencies are reported; the second set stays empty because nothing
        // here is field-injected.
        bindings.add(executor);
    }

    @Override
    public FolioPreviewProvider get() {
        // Argument order must match the constructor: dependency factory, signal factory, executor.
        FolioPreviewProvider result = new FolioPreviewProvider(dependencyFactory.get(), signalFactory.get(), executor.get());
        return result;
    }

}
