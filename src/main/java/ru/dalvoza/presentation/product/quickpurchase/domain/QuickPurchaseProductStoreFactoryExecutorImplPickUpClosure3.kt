/*
 * Last step of the pickup flow: it turns the cart and shop pair into a Label.Exit carrying a
 * destination that opens a pickup retail order for that shop.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import app.checkout.CartProductItem
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.product.quickpurchase.domain.QuickPurchaseStore.Label
import ru.dalvoza.product.RetailOrderDestination

internal class QuickPurchaseProductStoreFactoryExecutorImplPickUpClosure3(
  private val checkProduct: CartProductItem,
  private val executor: QuickPurchaseProductStoreFactory.ExecutorImpl
) : (Pair<ProductsCart, Shop>) -> Unit {
  override fun invoke(pair: Pair<ProductsCart, Shop>) {
    // The balance lists the captured barcode with quantity 1, matching the one-unit cart built
    // earlier; the pair's first value is the cart and its second supplies the shop id.
    executor.publishLabel(
      Label.Exit(
        action = RetailOrderDestination.GoToPickupRetailOrder(
          cart = pair.first,
          shopId = pair.second.id,
          balances = listOf(ProductBalance(checkProduct.barcode, 1))
        )
      )
    )
  }
}
