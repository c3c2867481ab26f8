/*
 * Bundles eight unresolved providers for favorite-list detail work: observing changes, reading a
 * list and its products, removing lists and favorites, a favorite check, schedulers and a delayed
 * completable use case.
 */
package ru.dalvoza.favorites.list.details;

import app.catalog.DelayedCompletableUseCaseB;
import app.catalog.DelayedCompletableUseCaseProvider;
import javax.inject.Provider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.di.AppComponent;
import ru.dalvoza.domain.catalog.IsProductsInFavorite;
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase;
import usecase.GetFavoriteList;
import usecase.GetFavoriteListProducts;
import usecase.ObserveFavoriteListChanges;
import usecase.RemoveFavoriteList;

public final class FavoriteDetailsModule {

  public final Provider<ObserveFavoriteListChanges> detailsProvider;
  public final Provider<RxSchedulers> schedulersProvider;
  public final Provider<GetFavoriteList> productsProvider;
  public final Provider<GetFavoriteListProducts> favoritesProvider;
  public final Provider<RemoveFavoriteList> listProvider;
  public final Provider<IsProductsInFavorite> catalogProvider;
  public final Provider<RemoveFavoriteProductUseCase> catalogProductProvider;
  /**
   * Filled from a DelayedCompletableUseCaseProvider, which must be a Provider of
   * DelayedCompletableUseCaseB for this assignment to compile.
   */
  public final Provider<DelayedCompletableUseCaseB> listInitProvider;

  /**
   * Parameter order differs from field order: schedulersProvider comes first and detailsProvider
   * second. Only the first and last parameters are typed. The six raw Providers in between are
   * assigned without checking what they yield, so passing them in the wrong order compiles, and a
   * mismatch fails only when a value is used.
   */
  public FavoriteDetailsModule(AppComponent.RxSchedulersProvider schedulersProvider, Provider detailsProvider, Provider productsProvider, Provider favoritesProvider, Provider listProvider, Provider catalogProvider, Provider catalogProductProvider, DelayedCompletableUseCaseProvider listInitProvider) {
    this.detailsProvider = detailsProvider;
    this.schedulersProvider = schedulersProvider;
    this.productsProvider = productsProvider;
    this.favoritesProvider = favoritesProvider;
    this.listProvider = listProvider;
    this.catalogProvider = catalogProvider;
    this.catalogProductProvider = catalogProductProvider;
    this.listInitProvider = listInitProvider;
  }

}
