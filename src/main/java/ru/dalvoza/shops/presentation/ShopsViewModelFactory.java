/*
 * Creates a ShopsViewModelImpl for a component context, fetching both providers' values on every
 * call. Unlike the shop-info and route factories, it passes the dispatchers first and the store
 * factory second.
 */
package ru.dalvoza.shops.presentation;

import com.arkivanov.decompose.ComponentContext;

public final class ShopsViewModelFactory implements ShopsViewModelImpl.Factory {

    public final ShopsDependencies dependencies;

    public ShopsViewModelFactory(ShopsDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ShopsViewModelImpl create(ComponentContext componentContext) {
        var schedulers = dependencies.schedulersProvider.get();
        var storeFactory = dependencies.storeFactoryProvider.get();
        return new ShopsViewModelImpl(schedulers, storeFactory, componentContext);
    }
}
