/*
 * Bundles the two providers NewProfilePresenterFactoryProvider needs: one yields the
 * StoreFactoryProvider that builds profile stores, and the other yields CoroutineDispatchers; only
 * references are kept until a view model is created.
 */
package ru.dalvoza.customer.presentation.newprofile.presentation;




import javax.inject.Provider;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStoreFactory;

public final class NewProfilePresenterDependencies {
    public final Provider<NewProfileStoreFactory.StoreFactoryProvider> storeFactoryProvider;

    public final Provider<CoroutineDispatchers> rxSchedulers;

    public NewProfilePresenterDependencies(Provider<NewProfileStoreFactory.StoreFactoryProvider> storeFactoryProvider, Provider<CoroutineDispatchers> rxSchedulers) {
        this.storeFactoryProvider = storeFactoryProvider;
        this.rxSchedulers = rxSchedulers;
    }
}
