package ru.dalvoza.home.presentation;

import instancekeeper.InstanceKeeper;
import ru.dalvoza.domain.promotion.BannerPlace;

/**
 * Each create() builds a new presenter with a freshly resolved store factory provider.
 */
public final class HomePresenterFactory implements HomePresenter.Factory {
    public final HomeStoreFactoryHolder dependencies;

    public HomePresenterFactory(HomeStoreFactoryHolder dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final HomePresenter create(
            InstanceKeeper instanceKeeper,
            BannerPlace bannerPlace) {
        return new HomePresenter(
                dependencies.storeFactory.get(),
                instanceKeeper,
                bannerPlace
        );
    }
}
