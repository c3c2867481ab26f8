package ru.dalvoza.di;

import ru.dalvoza.favorites.product.FavoritesPresenter;
import ru.dalvoza.favorites.product.FavoritesProductDependencies;

/**
 * Creates FavoritesPresenter instances and resolves all eleven providers again on each call.
 */
public final class FavoritesPresenterFactoryImpl implements FavoritesPresenterFactory {
    public final FavoritesProductDependencies dependencies;

    public FavoritesPresenterFactoryImpl(FavoritesProductDependencies favoritesProductDependencies) {
        this.dependencies = favoritesProductDependencies;
    }

    @Override
    public FavoritesPresenter create(boolean z) {
        // The boolean flag is passed last and unchanged. The positions of the arguments must
        // follow the presenter constructor exactly.
        return new FavoritesPresenter(this.dependencies.rxSchedulersProvider.get(), this.dependencies.navigationNotificatorProvider.get(), this.dependencies.getFavoriteProductsUseCaseProvider.get(), this.dependencies.addFavoriteProductProvider.get(), this.dependencies.removeFavoriteProductUseCaseProvider.get(), this.dependencies.authDataProxyUseCaseProvider.get(), this.dependencies.authTokenUseCaseProvider.get(), this.dependencies.favoriteChangesUseCaseProvider.get(), this.dependencies.isProductsInFavoriteProvider.get(), this.dependencies.eventTrackerProvider.get(), this.dependencies.tabScreenAnalyticsNotifierProvider.get(), z);
    }
}
