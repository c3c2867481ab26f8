/*
 * Builds an EditPersonViewModelImpl on each create call from the two providers in
 * PersonPresentationDependencies plus the caller's InstanceKeeper and person type.
 */
package ru.dalvoza.person.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;

public final class PersonViewModelFactory implements EditPersonViewModelImpl.Factory {

    public final PersonPresentationDependencies dependencies;

    public PersonViewModelFactory(PersonPresentationDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public EditPersonViewModelImpl create(InstanceKeeper instanceKeeper, PersonType personType) {
        // The domain provider yields an EditPersonStoreFactory.Factory, which is passed unchanged
        // rather than invoked here with the person type.
        return new EditPersonViewModelImpl(
                dependencies.domainProvider.get(),
                dependencies.viewModelProvider.get(),
                instanceKeeper,
                personType
        );
    }
}
