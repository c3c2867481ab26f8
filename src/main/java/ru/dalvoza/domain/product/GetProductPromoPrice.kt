/*
 * Prices one product size under promocodes by having the cart service reprice that size, returning
 * an empty Option when no matching line or promo price comes back.
 */
package ru.dalvoza.domain.product

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import app.option.Option
import option.toOption
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.cart.CartService
import kotlin.math.roundToInt

class GetProductPromoPrice(val dispatchers: CoroutineDispatchers, val cartDataSource: CartService) {

  operator fun invoke(productId: String, size: String?, promocodes : List<String>): Single<Option<ProductPrice>> {
    return rxSingle(dispatchers.io) {
      val products = cartDataSource.updateQuantities(cartDataSource.getProductSizes(productId, size), promocodes)
        .await().products
      // A line matches only on both product id and size, so a null size matches only a null size.
      products.firstOrNull { it.product.id == productId && it.sizeQuantity.size == size }
        ?.takeIf { it.priceInfo != null }
        ?.let {
            val productPrice = it.product.getSizePriceInfo(size)
          val promoPrice = it.priceInfo?.oldPrice
           if(promoPrice != null) {
             // percentage saved relative to the base price
             val discount = 100 - (promoPrice / (productPrice.basePrice / 100)).roundToInt()
             val promoInfo = it.priceInfo
             // The promo amount is kept only when both discount price and total are present, and
             // the total is truncated to Int.
             val promoAmount =  if (promoInfo?.discountPrice == null || promoInfo.totalPrice == null) null
             else  PromoAmount(promoInfo.discountPrice, promoInfo.totalPrice.toInt())
             ProductPrice(
               promoPrice,
               productPrice.basePrice,
               discount,
               promoAmount,
             )
           } else null
        }
        .toOption()
    }
  }
}
