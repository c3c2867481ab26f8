/*
 * Holds the three providers that AutocompleteViewModelFactory reads on each create.
 */
package ru.dalvoza.address.autocomplete.presentation;

import app.di4.AutocompleteComponentImpl;

import javax.inject.Provider;

import ru.dalvoza.address.autocomplete.domain.AddressAutocompleteStoreFactory;
import ru.dalvoza.core.rx.RxSchedulers;

public final class AutocompleteViewModelDependencies {

    public final Provider<AddressAutocompleteStoreFactory.Dependencies> useCaseProvider;

    public final Provider<AddressAutocompleteView> viewModelProvider;

    public final Provider<RxSchedulers> rxSchedulersProvider;

    /**
     * Raw and concrete arguments are stored under typed fields without checks. A provider of the
     * wrong type therefore fails only when its value is used.
     */
    public AutocompleteViewModelDependencies(
            Provider useCaseProvider,
            ServiceFactory viewModelProvider,
            AutocompleteComponentImpl.RxSchedulersProvider rxSchedulersProvider
    ) {
        this.useCaseProvider = useCaseProvider;
        // This cast succeeds only if the ServiceFactory instance also implements Provider.
        // Otherwise construction throws ClassCastException.
        this.viewModelProvider = (Provider) viewModelProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }
}
