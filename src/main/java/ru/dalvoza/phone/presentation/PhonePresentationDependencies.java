/*
 * Holds the domain and view-model providers that PhoneViewModelFactory reads when it builds phone
 * edit view models.
 */
package ru.dalvoza.phone.presentation;

import javax.inject.Provider;

import ru.dalvoza.code_scanner.presentation.code.ScreenPresentationProvider;
import ru.dalvoza.phone.domain.EditPhoneStoreFactory;


public final class PhonePresentationDependencies {

    public final Provider<EditPhoneStoreFactory.Factory> domainProvider;
    public final Provider<ResourceManager> viewModelProvider;

    public PhonePresentationDependencies(
            Provider domainProvider,
            ScreenPresentationProvider viewModelProvider
    ) {
        this.domainProvider = domainProvider;
        // The ScreenPresentationProvider is cast to a raw Provider before being stored, so its
        // ResourceManager element type is not checked until its value is used.
        this.viewModelProvider = (Provider) viewModelProvider;
    }
}
