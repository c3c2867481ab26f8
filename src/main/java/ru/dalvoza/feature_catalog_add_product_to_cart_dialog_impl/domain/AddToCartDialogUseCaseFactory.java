/*
 * Implements the dialog's FactoryProvider on top of an AddToCartDialogDomainFactory. Each raw
 * provider's result is cast to the matching AddProductToCartDialogStoreFactory constructor
 * parameter type.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain;

import com.arkivanov.mvikotlin.core.store.StoreFactory;
import appinfo.ApplicationInfo;
import ru.dalvoza.domain.auth.employee.seller.GetCurrentEmployeeShop;
import ru.dalvoza.domain.cart.AddProductToCartApplicationAware;
import ru.dalvoza.domain.cart.CartService;
import ru.dalvoza.domain.cart.PromoCodeSelector;
import ru.dalvoza.domain.cart.SizeAvailabilityResolver;
import ru.dalvoza.domain.catalog.CatalogDataSource;
import ru.dalvoza.domain.product.GetProductPrices;

/**
 * Builds a fresh store factory on each addProductToCartDialogStoreFactory() call by resolving every provider at that moment.
 */
public final class AddToCartDialogUseCaseFactory implements AddProductToCartDialogStoreFactory.FactoryProvider
{
  /**
   * The holder is read on every call and nothing resolved from it is cached here.
   */
  public final AddToCartDialogDomainFactory dependencies;

  public AddToCartDialogUseCaseFactory(AddToCartDialogDomainFactory dependencies)
  {
    this.dependencies = dependencies;
  }

  @Override
  public final AddProductToCartDialogStoreFactory addProductToCartDialogStoreFactory()
  {
    // The casts must follow the store factory constructor's parameter order. The mapping is
    // productSource→StoreFactory, employeeSource→GetProductPrices,
    // paymentSource→AddProductToCartApplicationAware, addressAutocomplete→AnalyticsHolder and
    // analyticsSource→ApplicationInfo. Because the fields are raw, a provider of the wrong type
    // surfaces here as a ClassCastException.
    return new AddProductToCartDialogStoreFactory(
      (StoreFactory) dependencies.productSource.get(),
      (CartService) dependencies.cartSource.get(),
      (CatalogDataSource) dependencies.catalogSource.get(),
      (GetCurrentEmployeeShop) dependencies.shopSource.get(),
      (SizeAvailabilityResolver) dependencies.cartRules.get(),
      (GetProductPrices) dependencies.employeeSource.get(),
      (PromoCodeSelector) dependencies.promotionSource.get(),
      (AddProductToCartApplicationAware) dependencies.paymentSource.get(),
      (AnalyticsHolder) dependencies.addressAutocomplete.get(),
      (ApplicationInfo) dependencies.analyticsSource.get()
    );
  }
}
