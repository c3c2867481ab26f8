/*
 * Creates AddressAutocompleteViewModelImpl instances for a given ComponentContext. It takes the
 * use-case factory, view and schedulers from the shared dependencies holder.
 */
package ru.dalvoza.address.autocomplete.presentation;

import com.arkivanov.decompose.ComponentContext;

public final class AutocompleteViewModelFactory implements AddressAutocompleteViewModelImpl.Factory {

    public final AutocompleteViewModelDependencies dependencies;

    public AutocompleteViewModelFactory(AutocompleteViewModelDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public AddressAutocompleteViewModelImpl create(ComponentContext componentContext) {
        // Every create call asks each provider again, so unscoped providers give each view model
        // its own instances.
        return new AddressAutocompleteViewModelImpl(
                dependencies.useCaseProvider.get(),
                dependencies.viewModelProvider.get(),
                dependencies.rxSchedulersProvider.get(),
                componentContext
        );
    }
}
