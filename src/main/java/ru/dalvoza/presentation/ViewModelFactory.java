/*
 * Builds a CartViewModelImpl on each create call from the cart view model dependencies and the
 * caller's InstanceKeeper.
 */
package ru.dalvoza.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class ViewModelFactory implements CartViewModelImpl.CartComponentFactory {

    public final ViewModelDependencies dependencies;

    public ViewModelFactory(ViewModelDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public CartViewModelImpl create(InstanceKeeper instanceKeeper) {
        // The CartComponent from domainProvider is passed as-is, followed by the price formatter
        // and analytics tracker, matching the view model constructor's order.
        return new CartViewModelImpl(
                dependencies.domainProvider.get(),
                dependencies.viewModelProvider.get(),
                dependencies.analyticsTrackerProvider.get(),
                instanceKeeper
        );
    }
}
