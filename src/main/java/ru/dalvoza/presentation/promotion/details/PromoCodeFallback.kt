/*
 * Recovers from a failed promo code fetch. A NotFoundException completes the stream, first running
 * PresenterViewRunnable on the UI scheduler if the promotion is active. Any other error is passed
 * on unchanged.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.Completable
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.presentation.model.PromotionModel as PromotionView

internal class PromoCodeFallback(private val promotion: PromotionView, private val presenter: PromotionPresenter) :
        (Throwable) -> Completable {
    override fun invoke(error: Throwable): Completable = when (error) {
        is NotFoundException -> when {
            // Switching back to io keeps later operators off the UI thread.
            promotion.active -> Completable.complete().observeOn(presenter.rxSchedulers.ui())
                .doOnComplete(PresenterViewRunnable(presenter))
                .observeOn(presenter.rxSchedulers.io())
            else -> Completable.complete()
        }
        else -> Completable.error(error)
    }
}
