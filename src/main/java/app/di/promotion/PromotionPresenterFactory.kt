/*
 * Declares the factory contract that builds the promotion details presenter from a view-visibility
 * subscription and a ScreenOpenReason.
 */
package app.di.promotion

import app.push.ScreenOpenReason
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.promotion.details.PromotionPresenter

public interface PromotionPresenterFactory {
  public fun createPromotionPresenter(subscription: FragmentViewVisibilityAwareSubscriptionImpl, screenOpenReason: ScreenOpenReason): PromotionPresenter
}
