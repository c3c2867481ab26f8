/*
 * Holds five providers for creating, renaming, adding and tagging favorite lists, plus schedulers,
 * keeping each provider unresolved so consumers choose when to call get.
 */
package ru.dalvoza.favorites.list.change;

import javax.inject.Provider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.di.AppComponent;
import usecase.AddFavoriteList;
import usecase.CreateFavoriteList;
import usecase.GetFavoriteListTags;
import usecase.RenameFavoriteList;

public final class FavoritesChangeModule {

  public final Provider<RxSchedulers> schedulersProvider;
  public final Provider<GetFavoriteListTags> repositoryProvider;
  public final Provider<CreateFavoriteList> listProvider;
  public final Provider<RenameFavoriteList> actionProvider;
  public final Provider<AddFavoriteList> changeProvider;

  /**
   * Only schedulersProvider has a concrete type. The other four are raw Providers assigned to
   * typed fields, so what they return is not checked here, and swapped arguments still compile.
   */
  public FavoritesChangeModule(AppComponent.RxSchedulersProvider schedulersProvider, Provider repositoryProvider, Provider listProvider, Provider actionProvider, Provider changeProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
    this.listProvider = listProvider;
    this.actionProvider = actionProvider;
    this.changeProvider = changeProvider;
  }

}
