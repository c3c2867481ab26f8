package ru.dalvoza.favorites.list.change;

import app.catalog.DelayedCatalogUseCase;
import app.catalog.DelayedEmptyUseCase;
import app.catalog.DelayedEmptyUseCaseProvider;
import app.catalog.DelayedIntUseCase;
import app.catalog.DelayedRetryUseCase;
import javax.inject.Provider;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.di.AppComponent;

/**
 * Holds the favorites-change dependencies as typed providers.
 */
public final class FavoritesChangeModule {

  public final Provider<RxSchedulers> schedulersProvider;
  public final Provider<DelayedRetryUseCase> repositoryProvider;
  public final Provider<DelayedIntUseCase> listProvider;
  public final Provider<DelayedCatalogUseCase> actionProvider;
  public final Provider<DelayedEmptyUseCase> changeProvider;

  /**
   * Parameter order differs from field order; each argument lands in the field of the same name,
   * and each must supply the type its field declares.
   */
  public FavoritesChangeModule(AppComponent.RxSchedulersProvider schedulersProvider, Provider repositoryProvider, Provider listProvider, Provider actionProvider, DelayedEmptyUseCaseProvider changeProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
    this.listProvider = listProvider;
    this.actionProvider = actionProvider;
    this.changeProvider = changeProvider;
  }

}
