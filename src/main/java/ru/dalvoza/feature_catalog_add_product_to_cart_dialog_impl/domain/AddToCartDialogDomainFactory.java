/*
 * Gathers the ten raw providers from which AddToCartDialogUseCaseFactory builds an
 * AddProductToCartDialogStoreFactory. The first constructor fixes cartRules to
 * SizeAvailabilityResolverFactory.INSTANCE and takes concrete provider classes for paymentSource
 * and addressAutocomplete. The second constructor takes all ten as arguments. Both constructors
 * only store references and resolve nothing.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain;

import javax.inject.Provider;
import ru.dalvoza.address.autocomplete.presentation.ServiceFactory;
import ru.dalvoza.domain.cart.AddProductToCartUseCaseFactory;
import ru.dalvoza.domain.cart.SizeAvailabilityResolverFactory;
import ru.dalvoza.domain.payment.SupportedPaymentOptionsProvider;

public final class AddToCartDialogDomainFactory
{
  /**
   * These fields are raw, so their types are fixed only by the casts in
   * AddToCartDialogUseCaseFactory. For example, productSource is read as a StoreFactory and
   * employeeSource as GetProductPrices.
   */
  public final Provider productSource;
  public final Provider cartSource;
  public final Provider catalogSource;
  public final Provider shopSource;
  public final Provider cartRules;
  public final Provider employeeSource;
  public final Provider promotionSource;
  public final Provider paymentSource;
  public final Provider addressAutocomplete;
  public final Provider analyticsSource;

  /**
   * This constructor takes nine arguments and has no cartRules slot, so employeeSource comes
   * fifth. The typed arguments must be Provider subtypes, since they are assigned to Provider
   * fields.
   */
  public AddToCartDialogDomainFactory(
    Provider productSource,
    Provider cartSource,
    Provider catalogSource,
    Provider shopSource,
    Provider employeeSource,
    Provider promotionSource,
    AddProductToCartUseCaseFactory paymentSource,
    ServiceFactory addressAutocomplete,
    Provider analyticsSource)
  {
    this.productSource = productSource;
    this.cartSource = cartSource;
    this.catalogSource = catalogSource;
    this.shopSource = shopSource;
    // this variant always uses the shared cart rules provider
    this.cartRules = SizeAvailabilityResolverFactory.INSTANCE;
    this.employeeSource = employeeSource;
    this.promotionSource = promotionSource;
    this.paymentSource = paymentSource;
    this.addressAutocomplete = addressAutocomplete;
    this.analyticsSource = analyticsSource;
  }

  /**
   * This constructor takes ten arguments, with cartRules in the fifth position, so the argument
   * count decides which overload Java picks.
   */
  public AddToCartDialogDomainFactory(
    Provider productSource,
    Provider cartSource,
    Provider catalogSource,
    Provider shopSource,
    Provider cartRules,
    Provider employeeSource,
    Provider promotionSource,
    Provider paymentSource,
    Provider addressAutocomplete,
    SupportedPaymentOptionsProvider analyticsSource)
  {
    this.productSource = productSource;
    this.cartSource = cartSource;
    this.catalogSource = catalogSource;
    this.shopSource = shopSource;
    this.cartRules = cartRules;
    this.employeeSource = employeeSource;
    this.promotionSource = promotionSource;
    this.paymentSource = paymentSource;
    this.addressAutocomplete = addressAutocomplete;
    this.analyticsSource = analyticsSource;
  }
}
