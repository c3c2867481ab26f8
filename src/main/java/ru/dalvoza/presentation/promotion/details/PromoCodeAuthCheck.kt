/*
 * Decides what promo code work follows once authorization is known. When authorized, it fetches
 * the promotion's promo code, maps it to a view model and shows it on the UI scheduler. When not
 * authorized but the promotion is active, it shows the register prompt. Otherwise it completes at
 * once.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.Completable
import ru.dalvoza.domain.promotion.PromotionDetailsUseCase
import ru.dalvoza.presentation.model.PromotionModel as PromotionView

internal class PromoCodeAuthCheck(private val promotion: PromotionView, private val presenter: PromotionPresenter) :
        (Boolean) -> Completable {
    override fun invoke(isAuth: Boolean): Completable = when {
        // Fetch errors go to PromoCodeFallback, which may turn a not-found error into normal
        // completion.
        isAuth -> presenter.getPromotionPromoCode(PromotionDetailsUseCase.PromotionDetailsParams(promotion.id))
            .map(PromoCodeToItemForGet)
            .observeOn(presenter.rxSchedulers.ui())
            .doOnSuccess(ProcessPromoCode(presenter))
            .observeOn(presenter.rxSchedulers.io())
            .ignoreElement()
            .onErrorResumeNext(PromoCodeFallback(promotion, presenter))
        promotion.active -> Completable.complete().observeOn(presenter.rxSchedulers.ui())
            .doOnComplete(presenter.view::showAuthForRegister)
            .observeOn(presenter.rxSchedulers.io())
        else -> Completable.complete()
    }
}
