/*
 * Exposes a ShopDetailComponentImpl.Factory to whatever implements it.
 */
package app.checkout.presentation

import ru.dalvoza.detail.presentation.ShopDetailComponentImpl

interface PaymentOptionProvider {

    val option: ShopDetailComponentImpl.Factory
}
