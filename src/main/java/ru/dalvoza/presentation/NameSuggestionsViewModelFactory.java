/*
 * Builds a NameSuggestionsViewModelImpl for a given person name and country code, using the two
 * name suggestion providers and the caller's InstanceKeeper.
 */
package ru.dalvoza.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class NameSuggestionsViewModelFactory implements NameSuggestionsViewModelImpl.Factory {

    public final NameSuggestionsDependencies dependencies;


    public NameSuggestionsViewModelFactory(NameSuggestionsDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public NameSuggestionsViewModelImpl create(
            InstanceKeeper instanceKeeper,
            String personName,
            String countryCode
    ) {
        // Both strings are passed through unchanged, personName first and then countryCode.
        // Swapping them would still compile because both are String.
        return new NameSuggestionsViewModelImpl(
                dependencies.storeFactoryProvider.get(),
                dependencies.viewModelProvider.get(),
                instanceKeeper,
                personName,
                countryCode
        );
    }
}
