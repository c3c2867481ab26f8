package ru.dalvoza.customer.presentation.newprofile.presentation;

import factory.DataSourceProvider;
import factory.ProlongComponent;

import inject.Provider;

import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.customer.presentation.newprofile.domain.NewProfileStoreFactory;

public final class NewProfilePresenterDependencies {
    public final Provider<NewProfileStoreFactory.StoreFactoryProvider> storeFactoryProvider;

    public final Provider<CoroutineDispatchers> rxSchedulers;

    public NewProfilePresenterDependencies(ProlongComponent storeFactoryProvider, DataSourceProvider rxSchedulers) {
        this.storeFactoryProvider = storeFactoryProvider;
        this.rxSchedulers = rxSchedulers;
    }
}
