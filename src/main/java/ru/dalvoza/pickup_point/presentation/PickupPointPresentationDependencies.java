/*
 * Holds the three providers that PickupPointViewModelFactory reads: the domain store factory
 * provider, a PickupPointResourceManager and RxSchedulers.
 */
package ru.dalvoza.pickup_point.presentation;

import javax.inject.Provider;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.pickup_point.domain.PickupPointStoreFactory;

public final class PickupPointPresentationDependencies {

    public final Provider<PickupPointStoreFactory.StoreFactoryProvider> domainProvider;
    public final Provider<PickupPointResourceManager> viewModelProvider;
    public final Provider<RxSchedulers> coreRxProvider;

    /**
     * Raw Provider parameters are stored in typed fields without checks, so a mismatched binding
     * shows up only when its value is used.
     */
    public PickupPointPresentationDependencies(
            Provider domainProvider,
            Provider viewModelProvider,
            Provider coreRxProvider
    ) {
        this.domainProvider = domainProvider;
        this.viewModelProvider = viewModelProvider;
        this.coreRxProvider = coreRxProvider;
    }
}
