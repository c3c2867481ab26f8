/*
 * Builds a CatalogGroupsStoreFactory on each create call from the providers of a
 * DirectionLinkDependencies object, resolving each provider at call time.
 */
package ru.dalvoza.presentation.catalog.groups.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

import appinfo.ApplicationInfo;

import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkDependencies;
import ru.dalvoza.domain.auth.AuthFlowUseCase;
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployee;
import ru.dalvoza.domain.catalog.CatalogCacheUseCase;

public final class CatalogGroupsStoreFactoryProvider implements CatalogGroupsStoreFactory.Provider {
    public final DirectionLinkDependencies dependencies;

    public CatalogGroupsStoreFactoryProvider(DirectionLinkDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override // ru.dalvoza.presentation.catalog.groups.domain.CatalogGroupsStoreFactory.Provider
    public CatalogGroupsStoreFactory create() {
        DirectionLinkDependencies directionLinkDependencies = this.dependencies;
        // Field names do not match the values taken from them. userProvider gives the
        // StoreFactory, schedulerProvider the RxSchedulers, cartProvider the AuthFlowUseCase,
        // catalogProvider the ApplicationInfo, settingsProvider the GetCurrentEmployee and
        // cartItemProvider the CatalogCacheUseCase. Each result is cast, so a provider of another
        // type throws ClassCastException here.
        return new CatalogGroupsStoreFactory((StoreFactory) directionLinkDependencies.userProvider.get(), (RxSchedulers) directionLinkDependencies.schedulerProvider.get(), (AuthFlowUseCase) directionLinkDependencies.cartProvider.get(), (ApplicationInfo) directionLinkDependencies.catalogProvider.get(), (GetCurrentEmployee) directionLinkDependencies.settingsProvider.get(), (CatalogCacheUseCase) directionLinkDependencies.cartItemProvider.get());
    }
}
