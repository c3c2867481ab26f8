package ru.dalvoza.address.autocomplete.ui

import ru.dalvoza.address.autocomplete.di.AddressAutocompleteInjector

internal object AddressAutocompleteScreenAddressAutocompleteScreenViewModelClosure : (u6.a_2) -> ViewModel {
    /**
     * Resolves the factory through AddressAutocompleteInjector.component on every call instead of
     * caching it.
     */
    override fun invoke(componentContext: u6.a_2): ViewModel {
        return AddressAutocompleteInjector.component
            .getViewModel()
            .create(componentContext)
    }
}
