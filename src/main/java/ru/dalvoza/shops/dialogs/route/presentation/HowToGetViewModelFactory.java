/*
 * Produces a HowToGetViewModelImpl for a component context and shop. On each create it takes a
 * store creator and dispatchers from HowToGetDependencies and passes them ahead of the context and
 * shop.
 */
package ru.dalvoza.shops.dialogs.route.presentation;

import ru.dalvoza.domain.shop.Shop;
import com.arkivanov.decompose.ComponentContext;

public final class HowToGetViewModelFactory implements HowToGetViewModelImpl.HowToGetViewModelFactory {

    public final HowToGetDependencies dependencies;

    public HowToGetViewModelFactory(HowToGetDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final HowToGetViewModelImpl create(ComponentContext componentContext, Shop shop) {
        var storeFactory = dependencies.storeProvider.get();
        var schedulers = dependencies.schedulersProvider.get();
        return new HowToGetViewModelImpl(storeFactory, schedulers, componentContext, shop);
    }
}
