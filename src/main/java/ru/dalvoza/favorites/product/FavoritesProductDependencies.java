/*
 * Holds the providers that the favorites-product feature needs: RxSchedulers,
 * NavigationNotificator, the favorite-product use cases (get, add, remove, change stream and
 * in-favorite check), the two auth use cases, EventTracker and TabScreenAnalyticsNotifier. The
 * constructor takes concrete provider classes or raw Providers and stores all eleven as typed
 * Provider fields. Nothing is resolved here, because get() is never called in this class.
 */
package ru.dalvoza.favorites.product;

import javax.inject.Provider;
import app.di7.RouterProvider;
import ru.dalvoza.analytics.EventTracker;
import ru.dalvoza.core.rx.RxSchedulers;
import ru.dalvoza.di.AppComponent;
import ru.dalvoza.domain.auth.AuthDataProxyUseCase;
import ru.dalvoza.domain.auth.AuthTokenUseCase;
import ru.dalvoza.domain.catalog.AddFavoriteProduct;
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase;
import ru.dalvoza.domain.catalog.GetFavoriteProductsUseCase;
import ru.dalvoza.domain.catalog.IsProductsInFavorite;
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier;
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier_Factory;
import ru.dalvoza.presentation.base.navigation.NavigationNotificator;

public final class FavoritesProductDependencies
{
  public final Provider<RxSchedulers> rxScheduler;
  public final Provider<NavigationNotificator> navigator;
  /**
   * The element type, not the field name, tells what each provider yields: catalogRepository gives
   * GetFavoriteProductsUseCase, productRepository gives AddFavoriteProduct and categoryRepository
   * gives RemoveFavoriteProductUseCase.
   */
  public final Provider<GetFavoriteProductsUseCase> catalogRepository;
  public final Provider<AddFavoriteProduct> productRepository;
  public final Provider<RemoveFavoriteProductUseCase> categoryRepository;
  /**
   * authRepository yields AuthDataProxyUseCase and employeeRepository yields AuthTokenUseCase. The
   * next two fields give FavoriteChangesUseCase and IsProductsInFavorite.
   */
  public final Provider<AuthDataProxyUseCase> authRepository;
  public final Provider<AuthTokenUseCase> employeeRepository;
  public final Provider<FavoriteChangesUseCase> importantDateRepository;
  public final Provider<IsProductsInFavorite> promotionRepository;
  public final Provider<EventTracker> analyticsTracker;
  public final Provider<TabScreenAnalyticsNotifier> presentationAnalyticsTracker;

  /**
   * The raw Provider parameters carry no element type, so the compiler does not check them against
   * the typed fields. A provider of some other type fails only later, with a ClassCastException,
   * where its get() result is used as the declared type.
   */
  public FavoritesProductDependencies(
      AppComponent.RxSchedulersProvider rxScheduler,
      RouterProvider navigator,
      Provider catalogRepository,
      Provider productRepository,
      Provider categoryRepository,
      Provider authRepository,
      Provider employeeRepository,
      Provider importantDateRepository,
      Provider promotionRepository,
      AppComponent.AnalyticsDomainProvider analyticsTracker,
      TabScreenAnalyticsNotifier_Factory presentationAnalyticsTracker)
  {
    this.rxScheduler = rxScheduler;
    this.navigator = navigator;
    this.catalogRepository = catalogRepository;
    this.productRepository = productRepository;
    this.categoryRepository = categoryRepository;
    this.authRepository = authRepository;
    this.employeeRepository = employeeRepository;
    this.importantDateRepository = importantDateRepository;
    this.promotionRepository = promotionRepository;
    this.analyticsTracker = analyticsTracker;
    this.presentationAnalyticsTracker = presentationAnalyticsTracker;
  }
}
