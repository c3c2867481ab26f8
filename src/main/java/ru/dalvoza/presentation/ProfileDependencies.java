package ru.dalvoza.presentation;

import inject.Provider;

import ru.dalvoza.customer.presentation.di.InstanceProvider;
import ru.dalvoza.domain.LoyaltyStoreFactory;

import providers.ProlongComponent;

/**
 * Loyalty store and resource providers; both are stored as given.
 */
public final class ProfileDependencies {

    public final Provider<LoyaltyStoreFactory.LoyaltyStoreProvider> domainProvider;
    public final Provider<ResourceManager> viewModelProvider;

    public ProfileDependencies(
            ProlongComponent domainProvider,
            InstanceProvider viewModelProvider
    ) {
        this.domainProvider = domainProvider;
        this.viewModelProvider = viewModelProvider;
    }
}
