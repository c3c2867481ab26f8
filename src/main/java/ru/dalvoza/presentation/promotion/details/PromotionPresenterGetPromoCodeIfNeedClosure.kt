/*
 * Runs the promo code auth check for a promotion, then emits that same promotion so loading
 * continues. An error from the check fails the single.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.Single
import ru.dalvoza.presentation.model.PromotionModel as PromotionView

internal class PromotionPresenterGetPromoCodeIfNeedClosure(private val presenter: PromotionPresenter) :
        (PromotionView) -> Single<PromotionView> {
    override fun invoke(promotion: PromotionView): Single<PromotionView> = presenter.isAuthorized.createSingle().flatMapCompletable(
        PromoCodeAuthCheck(promotion, presenter)
    ).andThen(Single.just(promotion))
}
