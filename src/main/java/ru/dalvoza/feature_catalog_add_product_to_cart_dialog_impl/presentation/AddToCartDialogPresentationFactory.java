/*
 * Holds the three providers that AddToCartDialogPresenterFactory reads to build the dialog view
 * model: the store FactoryProvider, CoroutineDispatchers (in rxScheduler) and ApplicationInfo (in
 * analyticsTracker).
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation;

import appinfo.ApplicationInfo;
import dagger.internal.Factory;
import javax.inject.Provider;
import ru.dalvoza.core.rx.CoroutineDispatchers;
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddProductToCartDialogStoreFactory;

public final class AddToCartDialogPresentationFactory
{
  public final Provider<AddProductToCartDialogStoreFactory.FactoryProvider> useCaseFactory;
  public final Provider<CoroutineDispatchers> rxScheduler;
  public final Provider<ApplicationInfo> analyticsTracker;

  /**
   * useCaseFactory arrives as a dagger Factory, which extends Provider, and the other two arrive
   * raw. All three are stored without a type check.
   */
  public AddToCartDialogPresentationFactory(
    Factory useCaseFactory,
    Provider rxScheduler,
    Provider analyticsTracker)
  {
    this.useCaseFactory = useCaseFactory;
    this.rxScheduler = rxScheduler;
    this.analyticsTracker = analyticsTracker;
  }
}
