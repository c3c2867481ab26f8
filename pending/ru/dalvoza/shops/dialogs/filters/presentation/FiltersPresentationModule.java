package ru.dalvoza.shops.dialogs.filters.presentation;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.shops.dialogs.filters.domain.ShopFiltersStoreFactory;
import app.di.shops.ShopFiltersComponent;

/**
 * Holds the filter store factory provider and the dispatcher provider used by
 * FiltersViewModelFactory.
 */
public final class FiltersPresentationModule {

    public final mi.a_2<ShopFiltersStoreFactory.ShopFiltersFactory> useCaseProvider;

    public final mi.a_2<CoroutineDispatchers> rxProvider;

    public FiltersPresentationModule(vh.d_2 provider, ShopFiltersComponent.ShopFiltersRepositoryProvider shopFiltersRepositoryProvider) {
        this.useCaseProvider = provider;
        this.rxProvider = shopFiltersRepositoryProvider;
    }
}
