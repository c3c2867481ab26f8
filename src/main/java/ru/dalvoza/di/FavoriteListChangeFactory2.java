/*
 * Builds one ChangeFavoriteListPresenter per create() call from the five providers of
 * FavoritesChangeModule, plus the effect the caller passes in.
 */
package ru.dalvoza.di;

import ru.dalvoza.favorites.list.change.ChangeFavoriteListPresenter;
import ru.dalvoza.favorites.list.change.ChangeFavoriteListViewActions;
import ru.dalvoza.favorites.list.change.FavoritesChangeModule;

public final class FavoriteListChangeFactory2 implements FavoriteListChangeCreator {

    public final FavoritesChangeModule changeDependencies;

    public FavoriteListChangeFactory2(FavoritesChangeModule changeDependencies) {
        this.changeDependencies = changeDependencies;
    }

    @Override
    public ChangeFavoriteListPresenter create(ChangeFavoriteListViewActions.ChangeFavoriteListEffect effect) {
        // Each call invokes get() on every provider, in the presenter's parameter order;
        // reordering these arguments would pass mismatched dependencies.
        return new ChangeFavoriteListPresenter(
                changeDependencies.schedulersProvider.get(),
                changeDependencies.repositoryProvider.get(),
                changeDependencies.listProvider.get(),
                changeDependencies.actionProvider.get(),
                changeDependencies.changeProvider.get(),
                effect
        );
    }
}
