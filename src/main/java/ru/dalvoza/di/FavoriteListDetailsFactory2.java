/*
 * Creates a FavoriteListDetailsPresenter on each create() call. The first eight constructor
 * arguments come from the providers of FavoriteDetailsModule, and the last one is the caller's
 * favoriteListSource.
 */
package ru.dalvoza.di;

import ru.dalvoza.favorites.list.details.FavoriteDetailsModule;
import ru.dalvoza.favorites.list.details.FavoriteListDetailsPresenter;
import ru.dalvoza.favorites.list.details.FavoriteListDetailsView;

public final class FavoriteListDetailsFactory2 implements FavoriteListDetailsCreator {

    public final FavoriteDetailsModule detailsDependencies;

    public FavoriteListDetailsFactory2(FavoriteDetailsModule detailsDependencies) {
        this.detailsDependencies = detailsDependencies;
    }

    @Override
    public FavoriteListDetailsPresenter create(FavoriteListDetailsView.FavoriteListSource favoriteListSource) {
        // Providers are read at call time, so each presenter gets whatever the module's providers
        // return at that moment; the per-screen source always goes last.
        return new FavoriteListDetailsPresenter(
                detailsDependencies.schedulersProvider.get(),
                detailsDependencies.detailsProvider.get(),
                detailsDependencies.productsProvider.get(),
                detailsDependencies.favoritesProvider.get(),
                detailsDependencies.listProvider.get(),
                detailsDependencies.catalogProvider.get(),
                detailsDependencies.catalogProductProvider.get(),
                detailsDependencies.listInitProvider.get(),
                favoriteListSource
        );
    }
}
