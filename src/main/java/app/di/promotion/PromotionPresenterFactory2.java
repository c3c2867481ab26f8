/*
 * Builds a PromotionPresenter per call by reading fourteen providers from
 * PromotionDetailsDependencies and passing them to the constructor, followed by the caller's
 * visibility subscription and open reason.
 */
package app.di.promotion;

import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl;
import ru.dalvoza.presentation.promotion.details.PromotionDetailsDependencies;
import ru.dalvoza.presentation.promotion.details.PromotionPresenter;

import app.push.ScreenOpenReason;

public final class PromotionPresenterFactory2
    implements PromotionPresenterFactory {
  public final PromotionDetailsDependencies module;

  public PromotionPresenterFactory2(PromotionDetailsDependencies module) {
    this.module = module;
  }

  @Override
  public final PromotionPresenter createPromotionPresenter(
      FragmentViewVisibilityAwareSubscriptionImpl visibilitySubscription, ScreenOpenReason args) {
    // The fourteen module values are positional, so reordering them or adding a dependency needs
    // the matching change to the PromotionPresenter constructor; each get runs on every call, not
    // once per factory.
    return new PromotionPresenter(module.schedulers.get(), module.authProvider.get(), module.catalogProvider.get(), module.promotionProvider.get(), module.authStateProvider.get(), module.promotionListProvider.get(), module.promotionDetailsProvider.get(), module.catalogItemProvider.get(), module.catalogSectionProvider.get(), module.catalogFilterProvider.get(), module.catalogSearchProvider.get(), module.analytics.get(), module.referralProvider.get(), module.referralPresenterFactory.get(), visibilitySubscription, args);
  }
}
