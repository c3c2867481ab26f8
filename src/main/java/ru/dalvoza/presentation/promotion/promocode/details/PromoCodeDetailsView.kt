/*
 * These are the screen operations the presenter drives: the loader, the loaded promo code, and
 * generic or not-found errors.
 */
package ru.dalvoza.presentation.promotion.promocode.details

import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.PromoCodeView

internal interface PromoCodeDetailsView : MvpView2 {

    fun showLoading()

    fun hideLoading()

    fun showPromoCode(promoCode: PromoCodeView)

    fun showError(error: Throwable)

    fun showNotFoundError(message: String?)
}
