package ru.dalvoza.shops.dialogs.route.presentation;

import ru.dalvoza.domain.shop.Shop;
import u6.a_2;

public final class HowToGetViewModelFactory implements HowToGetViewModelImpl.HowToGetViewModelFactory {

    public final HowToGetDependencies dependencies;

    public HowToGetViewModelFactory(HowToGetDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final HowToGetViewModelImpl create(a_2 componentContext, Shop shop) {
        // Providers are queried per creation, so each route view model receives its own lookup of
        // the store creator and dispatchers.
        var storeFactory = dependencies.storeProvider.get();
        var schedulers = dependencies.schedulersProvider.get();
        return new HowToGetViewModelImpl(storeFactory, schedulers, componentContext, shop);
    }
}
