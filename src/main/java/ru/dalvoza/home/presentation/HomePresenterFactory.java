/*
 * Creates HomeViewModelImpl instances from the store-factory provider in HomeStoreFactoryHolder,
 * an InstanceKeeper and a BannerGroupName.
 */
package ru.dalvoza.home.presentation;

import com.arkivanov.essenty.instancekeeper.InstanceKeeper;
import ru.dalvoza.domain.promotion.BannerGroupName;

public final class HomePresenterFactory implements HomeViewModelImpl.Factory {
    public final HomeStoreFactoryHolder dependencies;

    public HomePresenterFactory(HomeStoreFactoryHolder dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final HomeViewModelImpl create(
            InstanceKeeper instanceKeeper,
            BannerGroupName bannerPlace) {
        // get() runs on every create call, and the resulting StoreFactoryProvider is passed first,
        // ahead of the per-call arguments.
        return new HomeViewModelImpl(
                dependencies.storeFactory.get(),
                instanceKeeper,
                bannerPlace
        );
    }
}
