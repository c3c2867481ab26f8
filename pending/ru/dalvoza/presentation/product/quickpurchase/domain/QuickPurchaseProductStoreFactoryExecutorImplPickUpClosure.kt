package ru.dalvoza.presentation.product.quickpurchase.domain

import app.checkout.CartProductItem
import io.reactivex.rxjava3.core.Single
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.SharedInstanceHolder

internal class QuickPurchaseProductStoreFactoryExecutorImplPickUpClosure(
  private val checkProduct: CartProductItem,
  private val factory: QuickPurchaseProductStoreFactory
) : (List<ProductBalance>) -> Single<Pair<ProductsCart, Shop>> {
  /**
   * Given the balances for the product, builds a one-item cart and pairs it with the current
   * employee shop.
   */
  override fun invoke(productAvailability: List<ProductBalance>): Single<Pair<ProductsCart, Shop>> {
    // The quantity is fixed at 1 for the chosen size name.
    val product = CartProduct.fromProduct(
      checkProduct.product,
      ProductSizeQuantity(
        sizeName = checkProduct.sizeQuantity.size,
        quantity = 1
      ),
      null
    )
    // The balances are keyed by product id, and showError is false, so errors reach this store
    // through the Single and are not shown by the cart creator.
    val cart = factory.cartCreator.execute(
      productsForCart = listOf(product),
      productAvailability = mapOf(product.product.id to productAvailability),
      showError = false
    )
    // Emits only after both the cart and the shop succeed; if either one fails, the zipped Single
    // fails.
    return Single.zip(
      cart,
      factory.getCurrentEmployeeShop.getCurrentShop(SharedInstanceHolder),
      ::Pair
    )
  }
}
