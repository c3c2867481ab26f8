package ru.dalvoza.presentation;

import lifecycle.InstanceKeeper;

/**
 * Builds the cart component with a fresh get() from each provider on every call.
 */
public final class ViewModelFactory implements CartComponentImpl.CartComponentFactory {

    public final ViewModelDependencies dependencies;

    public ViewModelFactory(ViewModelDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public CartComponentImpl create(InstanceKeeper instanceKeeper) {
        return new CartComponentImpl(
                dependencies.domainProvider.get(),
                dependencies.viewModelProvider.get(),
                dependencies.analyticsTrackerProvider.get(),
                instanceKeeper
        );
    }
}
