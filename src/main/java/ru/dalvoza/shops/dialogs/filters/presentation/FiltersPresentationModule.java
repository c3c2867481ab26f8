/*
 * Holds the two providers that FiltersViewModelFactory reads: the ShopFiltersFactory provider and
 * the CoroutineDispatchers provider.
 */
package ru.dalvoza.shops.dialogs.filters.presentation;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.shops.dialogs.filters.domain.ShopFiltersStoreFactory;
import app.di.shops.ShopFiltersComponent;

public final class FiltersPresentationModule {

    public final javax.inject.Provider<ShopFiltersStoreFactory.ShopFiltersFactory> useCaseProvider;

    public final javax.inject.Provider<CoroutineDispatchers> rxProvider;

    /**
     * The first parameter is raw, so any provider compiles here. The second is the component's
     * ShopFiltersRepositoryProvider, stored as the CoroutineDispatchers provider.
     */
    public FiltersPresentationModule(javax.inject.Provider provider, ShopFiltersComponent.ShopFiltersRepositoryProvider shopFiltersRepositoryProvider) {
        this.useCaseProvider = provider;
        this.rxProvider = shopFiltersRepositoryProvider;
    }
}
