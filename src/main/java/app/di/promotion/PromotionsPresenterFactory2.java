/*
 * Creates a PromotionsPresenter for each request from five module providers, followed by the
 * caller's tag, visibility subscription and standalone flag.
 */
package app.di.promotion;

import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl;
import ru.dalvoza.presentation.promotion.PromotionsPresenter;

import app.push.ScreenOpenReason;

public final class PromotionsPresenterFactory2
    implements PromotionsPresenterFactory {
  public final ru.dalvoza.presentation.promotion.PromotionDependencies module;

  public PromotionsPresenterFactory2(ru.dalvoza.presentation.promotion.PromotionDependencies module) {
    this.module = module;
  }

  @Override
  public final PromotionsPresenter createPromotionsPresenter(
      ScreenOpenReason tag, FragmentViewVisibilityAwareSubscriptionImpl visibilitySubscription,
      boolean standalone) {
    // The caller's three arguments keep their order from createPromotionsPresenter and are passed
    // after all provider values.
    return new PromotionsPresenter(module.rxSchedulers.get(), module.promotionRepository.get(), module.authProvider.get(), module.analyticsTracker.get(), module.analytics.get(), tag, visibilitySubscription, standalone);
  }
}
