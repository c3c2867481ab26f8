/*
 * Creates AddProductToCartDialogViewModelImpl instances from the providers in
 * AddToCartDialogPresentationFactory plus a per-call ComponentContext and Product.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation;

import com.arkivanov.decompose.ComponentContext;
import ru.dalvoza.domain.catalog.Product;

public final class AddToCartDialogPresenterFactory implements AddProductToCartDialogViewModelImpl.Factory
{
  public final AddToCartDialogPresentationFactory dependencies;

  public AddToCartDialogPresenterFactory(AddToCartDialogPresentationFactory dependencies)
  {
    this.dependencies = dependencies;
  }

  @Override
  public final AddProductToCartDialogViewModelImpl create(
    ComponentContext componentContext,
    Product product)
  {
    // Each create call invokes get() on all three providers. Whether those calls return shared or
    // new objects depends on the providers. The context and product are passed last, in the view
    // model constructor's order.
    return new AddProductToCartDialogViewModelImpl(
      dependencies.useCaseFactory.get(),
      dependencies.rxScheduler.get(),
      dependencies.analyticsTracker.get(),
      componentContext,
      product);
  }
}
