package ru.dalvoza.shops.presentation;

import u6.b_2;

public final class ShopsViewModelFactory implements ShopsComponentImpl.Factory {

    public final ShopsDependencies dependencies;

    public ShopsViewModelFactory(ShopsDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final ShopsComponentImpl create(b_2 componentContext) {
        // Dispatchers are resolved before the store factory; both are fetched anew for every
        // component created.
        var schedulers = dependencies.schedulersProvider.get();
        var storeFactory = dependencies.storeFactoryProvider.get();
        return new ShopsComponentImpl(schedulers, storeFactory, componentContext);
    }
}
