/*
 * Holds the store factory provider that AutocompleteViewModelFactory queries each time it creates
 * a view model.
 */
package ru.dalvoza.shops.autocomplete.domain;

import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreFactory;

public final class AutocompleteModule {
    public final javax.inject.Provider<ShopsAutocompleteStoreFactory.Factory> presenterProvider;

    public AutocompleteModule(javax.inject.Provider<ShopsAutocompleteStoreFactory.Factory> provider) {
        this.presenterProvider = provider;
    }
}
