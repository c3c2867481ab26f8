/*
 * Maps a domain promo code to its view model through asView, as a stateless function object for Rx
 * map.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.domain.promotion.PromoCode
import ru.dalvoza.presentation.model.PromoCodeView
import ru.dalvoza.presentation.model.asView

internal object PromoCodeToItemForGet : (PromoCode) -> PromoCodeView {
    override fun invoke(code: PromoCode) = code.asView()
}
