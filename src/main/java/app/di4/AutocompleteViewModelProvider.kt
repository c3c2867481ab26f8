/*
 * Declares the one thing an address autocomplete component gives: the factory that its screen uses
 * to make its view model.
 */
package app.di4

import ru.dalvoza.address.autocomplete.presentation.AddressAutocompleteViewModelImpl

/** What the address autocomplete's component gives: the factory of its view model. */
internal interface AutocompleteViewModelProvider {
    fun getViewModel(): AddressAutocompleteViewModelImpl.Factory
}
