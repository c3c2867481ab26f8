/*
 * Builds a new BannerGroupPresenter on each call, pulling schedulers, promotion use case, auth use
 * case and analytics from the module's providers and appending the caller's visibility
 * subscription and args.
 */
package app.di.promotion;

import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl;
import ru.dalvoza.presentation.promotion.banner.BannerGroupPresenter;

public final class BannerGroupPresenterFactory2
    implements BannerGroupPresenterFactory {
  public final ru.dalvoza.presentation.promotion.banner.BannerDependencies module;

  public BannerGroupPresenterFactory2(
      ru.dalvoza.presentation.promotion.banner.BannerDependencies module) {
    this.module = module;
  }

  @Override
  public final BannerGroupPresenter createBannerGroupPresenter(
      FragmentViewVisibilityAwareSubscriptionImpl visibilitySubscription,
      BannerGroupPresenter.Args args) {
    // Arguments are positional and must stay in the constructor's order; the four providers are
    // queried on every call.
    return new BannerGroupPresenter(module.schedulers.get(), module.promotionUseCase.get(), module.authUseCase.get(), module.analytics.get(), visibilitySubscription, args);
  }
}
