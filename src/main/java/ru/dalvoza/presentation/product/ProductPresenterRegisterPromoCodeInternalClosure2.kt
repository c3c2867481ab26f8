/*
 * After a promo code result arrives, tracks a take-part-completed analytics event for the product
 * view. The event is keyed only by the promotion id given at construction, and the PromoCodeView
 * argument is not read, so the same event is sent whatever code was returned.
 */
package ru.dalvoza.presentation.product

import app.analytics.events.EventContext
import app.analytics.events.TakePartCompletedEvent
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemType
import ru.dalvoza.presentation.model.PromoCodeView

internal class ProductPresenterRegisterPromoCodeInternalClosure2(private val presenter: ProductPresenter,
                                  private val promotionId: String) : (PromoCodeView) -> Unit {

    override fun invoke(item: PromoCodeView) {
        val type = ItemType.PROMOTION
        presenter.analytics.tracker.track(event = TakePartCompletedEvent(
            view = AnalyticsView.PRODUCT,
            context = EventContext(id = promotionId)
        ))
    }
}
