package ru.dalvoza.presentation;

import inject.Provider;

import ru.dalvoza.address.autocomplete.presentation.ServiceFactory;
import ru.dalvoza.domain.NameSuggestionsStoreFactory;

import providers.ProlongComponent;

/**
 * The store-factory provider and resource provider for the name suggestion screen.
 */
public final class NameSuggestionsDependencies {

    public final Provider<NameSuggestionsStoreFactory.Factory> storeFactoryProvider;

    public final Provider<NameSuggestionsResourceManager> viewModelProvider;

    public NameSuggestionsDependencies(
            ProlongComponent storeFactoryProvider,
            ServiceFactory viewModelProvider
    ) {
        this.storeFactoryProvider = storeFactoryProvider;
        this.viewModelProvider = viewModelProvider;
    }
}
