/*
 * Builds the autocomplete view model for a Decompose ComponentContext by reading the injector's
 * component value and asking its view model factory to create one.
 */
package ru.dalvoza.address.autocomplete.ui

import com.arkivanov.decompose.ComponentContext
import ru.dalvoza.address.autocomplete.di.AddressAutocompleteInjector
import ru.dalvoza.address.autocomplete.presentation.AddressAutocompleteViewModelImpl as ViewModel

internal object AddressAutocompleteScreenAddressAutocompleteScreenViewModelClosure : (ComponentContext) -> ViewModel {
    override fun invoke(componentContext: ComponentContext): ViewModel {
        // The factory is fetched again on every invocation.
        return AddressAutocompleteInjector.component.value
            .getViewModel()
            .create(componentContext)
    }
}
