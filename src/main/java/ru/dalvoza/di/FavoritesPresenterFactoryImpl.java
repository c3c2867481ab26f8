/*
 * Builds a FavoritesPresenter from eleven providers in FavoritesProductDependencies and a flag
 * from the caller.
 */
package ru.dalvoza.di;

import ru.dalvoza.favorites.product.FavoritesPresenter;
import ru.dalvoza.favorites.product.FavoritesProductDependencies;

public final class FavoritesPresenterFactoryImpl implements FavoritesPresenterFactory {
    public final FavoritesProductDependencies dependencies;

    public FavoritesPresenterFactoryImpl(FavoritesProductDependencies favoritesProductDependencies) {
        this.dependencies = favoritesProductDependencies;
    }

    @Override
    public FavoritesPresenter create(boolean z) {
        // Arguments are positional, so adding or reordering a dependency means editing this call
        // to match the constructor. Every provider is read per call, and the flag goes last.
        return new FavoritesPresenter(this.dependencies.rxScheduler.get(), this.dependencies.navigator.get(), this.dependencies.catalogRepository.get(), this.dependencies.productRepository.get(), this.dependencies.categoryRepository.get(), this.dependencies.authRepository.get(), this.dependencies.employeeRepository.get(), this.dependencies.importantDateRepository.get(), this.dependencies.promotionRepository.get(), this.dependencies.analyticsTracker.get(), this.dependencies.presentationAnalyticsTracker.get(), z);
    }
}
