/*
 * Holds the store factory provider and the ResourceManager2 provider that
 * NameSuggestionsViewModelFactory reads.
 */
package ru.dalvoza.presentation;

import javax.inject.Provider;

import ru.dalvoza.address.autocomplete.presentation.ServiceFactory;
import ru.dalvoza.domain.NameSuggestionsStoreFactory;

public final class NameSuggestionsDependencies {

    public final Provider<NameSuggestionsStoreFactory.Factory> storeFactoryProvider;

    public final Provider<ResourceManager2> viewModelProvider;

    public NameSuggestionsDependencies(
            Provider<NameSuggestionsStoreFactory.Factory> storeFactoryProvider,
            ServiceFactory viewModelProvider
    ) {
        this.storeFactoryProvider = storeFactoryProvider;
        // Unlike storeFactoryProvider, which is typed in the signature, the ServiceFactory is cast
        // to a raw Provider. Its ResourceManager2 type is assumed here and not checked.
        this.viewModelProvider = (Provider) viewModelProvider;
    }
}
