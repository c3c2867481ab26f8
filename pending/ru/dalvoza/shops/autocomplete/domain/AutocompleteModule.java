package ru.dalvoza.shops.autocomplete.domain;

import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreFactory;

/**
 * Holds the provider of the autocomplete store factory read by AutocompleteViewModelFactory.
 */
public final class AutocompleteModule {
    public final mi.a_2<ShopsAutocompleteStoreFactory.Factory> presenterProvider;

    public AutocompleteModule(vh.d_2 provider) {
        this.presenterProvider = provider;
    }
}
