/*
 * Takes the availability list for the captured product, builds a one-item cart and pairs it with
 * the current employee's shop. Both arrive as Singles, so the result emits once both succeed.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import app.checkout.CartProductItem
import io.reactivex.Single
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.domain.SharedInstanceHolder

internal class QuickPurchaseProductStoreFactoryExecutorImplPickUpClosure(
  private val checkProduct: CartProductItem,
  private val factory: QuickPurchaseProductStoreFactory
) : (List<ProductAvailability>) -> Single<Pair<ProductsCart, Shop>> {
  override fun invoke(productAvailability: List<ProductAvailability>): Single<Pair<ProductsCart, Shop>> {
    // The quantity is fixed at 1 whatever checkProduct holds; only its size is copied.
    val product = CartProduct.create(
      checkProduct.product,
      ProductSizeQuantity(
        size = checkProduct.sizeQuantity.size,
        quantity = 1
      ),
      null
    )
    // The availability map is keyed by the product's id, so the cart creator can match the list to
    // this one product.
    val cart = factory.cartCreator.execute(
      products = listOf(product),
      productAvailabilities = mapOf(product.product.id to productAvailability),
      includeAll = false
    )
    // zip emits one Pair of cart and shop after both sources succeed, and it fails if either
    // source fails.
    return Single.zip(
      cart,
      factory.getCurrentEmployeeShop.execute(SharedInstanceHolder),
      ::Pair
    )
  }
}
