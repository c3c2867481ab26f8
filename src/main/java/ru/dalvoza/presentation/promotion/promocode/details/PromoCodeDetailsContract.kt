/*
 * Presenter contract for the details screen: the promo code being shown, set from outside, and a
 * reload.
 */
package ru.dalvoza.presentation.promotion.promocode.details

import ru.dalvoza.presentation.base.Presenter
import ru.dalvoza.presentation.model.PromoCodeView

internal interface PromoCodeDetailsContract : Presenter {

    var promoCode: PromoCodeView

    fun loadPromoCode()
}
