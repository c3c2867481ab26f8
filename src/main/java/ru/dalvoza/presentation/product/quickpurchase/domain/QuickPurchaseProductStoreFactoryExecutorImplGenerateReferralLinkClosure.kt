/*
 * Maps the chosen Shop to a Single that asks the factory's referralLinkFactory for a cart link.
 * The link uses the captured product's id, chosen size and barcode, with the shop id as the
 * outlet.
 */
package ru.dalvoza.presentation.product.quickpurchase.domain

import app.checkout.CartProductItem
import io.reactivex.Single
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.referral.ReferralLinkFactory
import referral2.ReferralLink

internal class QuickPurchaseProductStoreFactoryExecutorImplGenerateReferralLinkClosure(
  private val checkProduct: CartProductItem,
  private val factory: QuickPurchaseProductStoreFactory
) : (Shop) -> Single<ReferralLink> {
  override fun invoke(shop: Shop): Single<ReferralLink> {
    val linkFactory: ReferralLinkFactory = factory.referralLinkFactory
    return linkFactory.cart(
      productId = checkProduct.product.id,
      chosenProductSize = checkProduct.sizeQuantity.size,
      barcode = checkProduct.barcode,
      outlet = shop.id
    )
  }
}
