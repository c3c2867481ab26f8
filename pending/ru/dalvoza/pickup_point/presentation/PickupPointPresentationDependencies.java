package ru.dalvoza.pickup_point.presentation;

import inject.Provider;

import pickup.PickupPointComponent;
import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.pickup_point.domain.PickupPointStoreFactory;

import providers.ProlongComponent;

/**
 * Bundles three providers for the pickup-point view model.
 */
public final class PickupPointPresentationDependencies {

    public final Provider<PickupPointStoreFactory.StoreFactoryProvider> domainProvider;
    public final Provider<PickupPointResourceManager> viewModelProvider;
    public final Provider<RxSchedulers> coreRxProvider;

    /**
     * The argument types differ from the declared field types; each argument is assigned directly
     * to the field of the same name.
     */
    public PickupPointPresentationDependencies(
            ProlongComponent domainProvider,
            ScreenPresentationProvider viewModelProvider,
            PickupPointComponent.RxProvider coreRxProvider
    ) {
        this.domainProvider = domainProvider;
        this.viewModelProvider = viewModelProvider;
        this.coreRxProvider = coreRxProvider;
    }
}
