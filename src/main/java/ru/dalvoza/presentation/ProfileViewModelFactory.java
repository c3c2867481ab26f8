/*
 * Builds a LoyaltyViewModelImpl on each create call from the profile dependencies and the caller's
 * InstanceKeeper.
 */
package ru.dalvoza.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class ProfileViewModelFactory implements LoyaltyViewModelImpl.LoyaltyComponentFactory {

    public final ProfileDependencies dependencies;

    public ProfileViewModelFactory(ProfileDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public LoyaltyViewModelImpl create(InstanceKeeper instanceKeeper) {
        // The domain provider yields a LoyaltyStoreProvider. The view model receives the result of
        // its getStoreFactory call, not the provider itself.
        return new LoyaltyViewModelImpl(
                dependencies.domainProvider.get().getStoreFactory(),
                dependencies.viewModelProvider.get(),
                instanceKeeper
        );
    }
}
