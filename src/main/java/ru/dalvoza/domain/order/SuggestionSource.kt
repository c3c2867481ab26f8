package ru.dalvoza.domain.order

import io.reactivex.Single

interface SuggestionSource {
  /**
   * Starts the payment of a courier delivery with the chosen option; the cart id may be null.
   */
  fun checkoutDeliveryUrl(deliveryId: String, paymentOptionId: String, cartId: String?): Single<*>
}
