package ru.dalvoza.address.autocomplete.presentation;

import app.di4.AutocompleteComponentImpl;

import inject.Provider;

import providers.ProlongComponent;

import ru.dalvoza.address.autocomplete.domain.AddressAutocompleteStoreFactory;
import ru.dalvoza.core.rx.RxSchedulers;

/**
 * Holds providers, not instances, so every view model built from it asks each provider again.
 */
public final class AutocompleteViewModelDependencies {

    public final Provider<AddressAutocompleteStoreFactory.Dependencies> useCaseProvider;

    public final Provider<AddressAutocompleteView> viewModelProvider;

    public final Provider<RxSchedulers> rxSchedulersProvider;

    /**
     * The constructor accepts concrete provider types but stores them only through the Provider
     * interface.
     */
    public AutocompleteViewModelDependencies(
            ProlongComponent useCaseProvider,
            ServiceFactory viewModelProvider,
            AutocompleteComponentImpl.RxSchedulersProvider rxSchedulersProvider
    ) {
        this.useCaseProvider = useCaseProvider;
        this.viewModelProvider = viewModelProvider;
        this.rxSchedulersProvider = rxSchedulersProvider;
    }
}
