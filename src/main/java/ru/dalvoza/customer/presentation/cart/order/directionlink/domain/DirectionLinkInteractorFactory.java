/*
 * Builds a DirectionLinkStoreFactory for a given DirectionLinkSource from the providers in
 * DirectionLinkDependencies. Each call to create pulls all six values again and casts the raw
 * results to the types the store factory expects.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import app.checkout.CheckBarcodeUseCase;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkSource;
import ru.dalvoza.domain.cart.GetProductAvailabilityUseCase;
import ru.dalvoza.domain.catalog.GetArticleUseCase;
import ru.dalvoza.presentation.cart.AvailableCartUseCase;

public final class DirectionLinkInteractorFactory implements DirectionLinkStoreFactory.Factory {

    public final DirectionLinkDependencies dependencies;
    
    public DirectionLinkInteractorFactory(DirectionLinkDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final DirectionLinkStoreFactory create(DirectionLinkSource source) {
        // The mapping is by position: userProvider supplies the StoreFactory and cartItemProvider
        // the AvailableCartUseCase. A provider that returns any other type fails with a
        // ClassCastException here, not at injection time.
        return new DirectionLinkStoreFactory(
            (StoreFactory) dependencies.userProvider.get(),
            (RxSchedulers) dependencies.schedulerProvider.get(),
            (GetProductAvailabilityUseCase) dependencies.cartProvider.get(),
            (GetArticleUseCase) dependencies.catalogProvider.get(),
            (CheckBarcodeUseCase) dependencies.settingsProvider.get(),
            (AvailableCartUseCase) dependencies.cartItemProvider.get(),
            source
        );
    }
}
