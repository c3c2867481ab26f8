/*
 * Declares the factory contract that turns a view-visibility subscription and banner-group
 * arguments into a BannerGroupPresenter.
 */
package app.di.promotion

import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.promotion.banner.BannerGroupPresenter

public interface BannerGroupPresenterFactory {
  public fun createBannerGroupPresenter(subscription: FragmentViewVisibilityAwareSubscriptionImpl, args: BannerGroupPresenter.Args): BannerGroupPresenter
}
