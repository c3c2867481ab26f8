/*
 * Sends a TakePartCompletedEvent to the presenter's analytics, tagged with the promotion details
 * view, the promotion item type and the presenter's promotion id.
 */
package ru.dalvoza.presentation.promotion.details

import app.analytics.events.EventContext
import app.analytics.events.TakePartCompletedEvent
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemType
import ru.dalvoza.presentation.model.PromoCodeView

internal class PromotionPresenterRegisterPromoCodeInternalClosure2(private val presenter: PromotionPresenter) : (PromoCodeView) -> Unit {
    override fun invoke(promoCode: PromoCodeView) {
        // The received PromoCodeView adds nothing to the event.
        presenter.analytics.track(
            TakePartCompletedEvent(
                view = AnalyticsView.PROMOTION_DETAILS,
                context = EventContext(itemType = ItemType.PROMOTION, promotionId = presenter.promotion.id)
            )
        )
    }
}
