/*
 * Builds an EditPhoneViewModelImpl on each create call from the phone presentation dependencies
 * plus the caller's phone string and InstanceKeeper.
 */
package ru.dalvoza.phone.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class PhoneViewModelFactory implements EditPhoneViewModelImpl.Factory {

    public final PhonePresentationDependencies dependencies;

    public PhoneViewModelFactory(PhonePresentationDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public EditPhoneViewModelImpl create(String phone, InstanceKeeper instanceKeeper) {
        // The two provider values come first, then phone and instanceKeeper in the order create
        // receives them.
        return new EditPhoneViewModelImpl(
                dependencies.domainProvider.get(),
                dependencies.viewModelProvider.get(),
                phone,
                instanceKeeper
        );
    }
}
