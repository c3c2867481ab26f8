/*
 * Builds a ShopFiltersStoreFactory from an AutocompleteProviders holder and three caller lists:
 * two ShopFilter lists and a Shop list. The lists are passed through unchanged and in the order
 * received.
 */
package ru.dalvoza.shops.dialogs.filters.domain;

import ru.dalvoza.shops.dialogs.filters.ShopFilter;
import ru.dalvoza.address.autocomplete.domain.AutocompleteProviders;
import ru.dalvoza.domain.shop.Shop;
import com.arkivanov.mvikotlin.core.store.StoreFactory;

import java.util.List;

public final class FiltersDomainFactory implements ShopFiltersStoreFactory.ShopFiltersFactory {

    public final AutocompleteProviders dependencies;

    public FiltersDomainFactory(AutocompleteProviders autocompleteProviders) {
        this.dependencies = autocompleteProviders;
    }

    @Override
    public final ShopFiltersStoreFactory create(
            List<ShopFilter> list,
            List<ShopFilter> list2,
            List <Shop> list3) {
        AutocompleteProviders autocompleteProviders = this.dependencies;
        // Two different ShopFilter types meet here. The cache provider's result is cast to
        // shop.ShopFilter, while the list elements use the imported
        // ru.dalvoza.shops.dialogs.filters.ShopFilter.
        return new ShopFiltersStoreFactory(
                (StoreFactory) autocompleteProviders.gatewayProvider.get(),
                (shop.ShopFilter) autocompleteProviders.cacheProvider.get(),
                list, list2, list3
        );
    }
}
