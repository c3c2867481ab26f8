/*
 * Declares the factory contract for the promotions-list presenter, taking a ScreenOpenReason, a
 * view-visibility subscription and a default-selected-tab flag.
 */
package app.di.promotion

import app.push.ScreenOpenReason
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.promotion.PromotionsPresenter

public interface PromotionsPresenterFactory {
  public fun createPromotionsPresenter(
    screenOpenReason: ScreenOpenReason,
    subscription: FragmentViewVisibilityAwareSubscriptionImpl,
    defaultSelectedTab: Boolean
  ): PromotionsPresenter
}
