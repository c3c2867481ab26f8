/*
 * Builds a PickupPointViewModelImpl on each create call from the three pickup point presentation
 * providers and the caller's InstanceKeeper.
 */
package ru.dalvoza.pickup_point.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class PickupPointViewModelFactory implements PickupPointViewModelImpl.Factory {

    public final PickupPointPresentationDependencies dependencies;

    public PickupPointViewModelFactory(PickupPointPresentationDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public PickupPointViewModelImpl create(InstanceKeeper instanceKeeper) {
        // The StoreFactoryProvider is passed unchanged and getFactory is not called here, unlike
        // the loyalty factory, which unwraps its store factory first.
        return new PickupPointViewModelImpl(
                dependencies.domainProvider.get(),
                dependencies.viewModelProvider.get(),
                dependencies.coreRxProvider.get(),
                instanceKeeper
        );
    }
}
