/*
 * Creates a ShopFiltersViewModelImpl for a Decompose component. It combines a ShopFiltersFactory
 * and CoroutineDispatchers from FiltersPresentationModule with the caller's context and three
 * lists. Both providers are queried again on each create call.
 */
package ru.dalvoza.shops.dialogs.filters.presentation;

import java.util.List;

import ru.dalvoza.shops.dialogs.filters.ShopFilter;
import com.arkivanov.decompose.ComponentContext;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.domain.shop.Shop;
import ru.dalvoza.shops.dialogs.filters.domain.ShopFiltersStoreFactory;

public final class FiltersViewModelFactory implements ShopFiltersViewModelImpl.Factory {

    public final FiltersPresentationModule module;

    public FiltersViewModelFactory(FiltersPresentationModule filtersPresentationModule) {
        this.module = filtersPresentationModule;
    }

    @Override
    public final ShopFiltersViewModelImpl create(ComponentContext componentContext, List<ShopFilter> list, List<ShopFilter> list2, List<Shop> list3) {
        FiltersPresentationModule module = this.module;
        // The three lists go through in the order received, the two ShopFilter lists and then the
        // Shop list, with no copying or checks here.
        return new ShopFiltersViewModelImpl(
                (ShopFiltersStoreFactory.ShopFiltersFactory) module.useCaseProvider.get(),
                (CoroutineDispatchers) module.rxProvider.get(),
                componentContext, list, list2, list3
        );
    }
}
