package ru.dalvoza.presentation;

import lifecycle.InstanceKeeper;

/**
 * Each create call builds a new loyalty component bound to the given instance keeper.
 */
public final class ProfileViewModelFactory implements LoyaltyComponentImpl.LoyaltyComponentFactory {

    public final ProfileDependencies dependencies;

    public ProfileViewModelFactory(ProfileDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public LoyaltyComponentImpl create(InstanceKeeper instanceKeeper) {
        return new LoyaltyComponentImpl(
                dependencies.domainProvider.get(),
                dependencies.viewModelProvider.get(),
                instanceKeeper
        );
    }
}
