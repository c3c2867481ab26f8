/*
 * Builds the address autocomplete store factory on demand from the two providers in
 * AutocompleteProviders.
 */
package ru.dalvoza.address.autocomplete.domain;

import addresses.AddressesDataSource;

import com.arkivanov.mvikotlin.core.store.StoreFactory;

public final class AutocompleteUseCaseFactoryImpl implements AddressAutocompleteStoreFactory.Dependencies {

    public final AutocompleteProviders providers;

    public AutocompleteUseCaseFactoryImpl(AutocompleteProviders providers) {
        this.providers = providers;
    }

    @Override
    public AddressAutocompleteStoreFactory createStoreFactory() {
        // Each call pulls fresh values and creates a new factory. gatewayProvider must yield a
        // StoreFactory and cacheProvider an AddressesDataSource, otherwise the casts throw
        // ClassCastException.
        return new AddressAutocompleteStoreFactory(
                (StoreFactory) providers.gatewayProvider.get(),
                (AddressesDataSource) providers.cacheProvider.get()
        );
    }
}
