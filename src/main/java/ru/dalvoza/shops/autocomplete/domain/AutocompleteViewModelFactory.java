/*
 * Creates a ShopsAutocompleteViewModelImpl for a Decompose component. It pairs the caller's
 * ComponentContext and string with a ShopsAutocompleteStoreFactory.Factory fetched from
 * AutocompleteModule on each call.
 */
package ru.dalvoza.shops.autocomplete.domain;

import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreFactory;

public final class AutocompleteViewModelFactory implements ShopsAutocompleteViewModelImpl.Factory {

    public final AutocompleteModule module;

    public AutocompleteViewModelFactory(AutocompleteModule autocompleteModule) {
        this.module = autocompleteModule;
    }

    @Override
    public final ShopsAutocompleteViewModelImpl create(com.arkivanov.decompose.ComponentContext componentContext, String str) {
        AutocompleteModule module = this.module;
        // The string is passed through unchanged; this factory neither inspects it nor checks it
        // for null.
        return new ShopsAutocompleteViewModelImpl(
                (ShopsAutocompleteStoreFactory.Factory) module.presenterProvider.get(),
                componentContext, str
        );
    }
}
