/*
 * Error handler for a promo code lookup. A NotFoundException is replaced by the single from
 * presenter.buildRegisterPromoCodeRequest(). Every other error propagates as it is.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.Single
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.presentation.model.PromoCodeView as PromoCode

internal class PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x2(
    private val presenter: PromotionPresenter
) : (Throwable) -> Single<PromoCode> {

    override fun invoke(error: Throwable): Single<PromoCode> = when (error) {
        is NotFoundException -> presenter.buildRegisterPromoCodeRequest()
        else -> Single.error(error)
    }
}
