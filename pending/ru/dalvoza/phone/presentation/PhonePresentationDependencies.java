package ru.dalvoza.phone.presentation;

import inject.Provider;

import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider;
import ru.dalvoza.phone.domain.EditPhoneStoreFactory;

import providers.ProlongComponent;

/**
 * Holds the domain and resource providers for the phone screen; the fields are final and are never
 * reassigned.
 */
public final class PhonePresentationDependencies {

    public final Provider<EditPhoneStoreFactory.Factory> domainProvider;
    public final Provider<ResourceManager> viewModelProvider;

    public PhonePresentationDependencies(
            ProlongComponent domainProvider,
            ScreenPresentationProvider viewModelProvider
    ) {
        this.domainProvider = domainProvider;
        this.viewModelProvider = viewModelProvider;
    }
}
