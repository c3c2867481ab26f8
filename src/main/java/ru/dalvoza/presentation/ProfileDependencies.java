/*
 * Holds the loyalty store provider and the ResourceManager provider that ProfileViewModelFactory
 * reads.
 */
package ru.dalvoza.presentation;

import javax.inject.Provider;

import ru.dalvoza.customer.presentation.di.InstanceProvider;
import ru.dalvoza.domain.LoyaltyStoreFactory;

public final class ProfileDependencies {

    public final Provider<LoyaltyStoreFactory.LoyaltyStoreProvider> domainProvider;
    public final Provider<ResourceManager> viewModelProvider;

    public ProfileDependencies(
            Provider domainProvider,
            InstanceProvider viewModelProvider
    ) {
        this.domainProvider = domainProvider;
        // The InstanceProvider is cast to a raw Provider and stored as the ResourceManager
        // provider without a type check.
        this.viewModelProvider = (Provider) viewModelProvider;
    }
}
