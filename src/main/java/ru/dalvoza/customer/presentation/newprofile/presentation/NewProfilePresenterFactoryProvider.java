/*
 * Implements NewProfileViewModelImpl.Factory: for each ComponentContext it resolves the
 * store-factory provider and the dispatchers from NewProfilePresenterDependencies and builds a
 * NewProfileViewModelImpl bound to that context.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation;

import com.arkivanov.decompose.ComponentContext;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStoreFactory;

public final class NewProfilePresenterFactoryProvider implements NewProfileViewModelImpl.Factory {
    public final NewProfilePresenterDependencies dependencies;

    public NewProfilePresenterFactoryProvider(NewProfilePresenterDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final NewProfileViewModelImpl create(ComponentContext componentContext) {
        NewProfilePresenterDependencies dependencies = this.dependencies;
        // The StoreFactoryProvider itself is passed on rather than a built NewProfileStoreFactory,
        // so the view model decides when create() resolves the store's dependencies.
        NewProfileStoreFactory.StoreFactoryProvider provider = dependencies.storeFactoryProvider.get();
        CoroutineDispatchers dispatchers = dependencies.rxSchedulers.get();
        return new NewProfileViewModelImpl(provider, dispatchers, componentContext);
    }
}
