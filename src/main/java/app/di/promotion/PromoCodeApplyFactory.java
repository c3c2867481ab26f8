/*
 * Creates an ApplyPromoCodeScannerPresenter per call from four module providers plus the caller's
 * screen args.
 */
package app.di.promotion;

import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeScannerPresenter;
import ru.dalvoza.presentation.promotion.promocode.apply.PromoCodeApplyDependencies;

public final class PromoCodeApplyFactory
    implements PromoCodePresenterFactory {
  public final PromoCodeApplyDependencies module;

  public PromoCodeApplyFactory(PromoCodeApplyDependencies module) {
    this.module = module;
  }

  @Override
  public final ApplyPromoCodeScannerPresenter createPromoCodePresenter(
      ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeScreens.ApplyPromoCodeArgs params) {
    // Provider get calls happen at creation time in constructor order: cart, analytics, schedulers
    // and presenter, with params last.
    return new ApplyPromoCodeScannerPresenter(module.cartProvider.get(), module.analytics.get(), module.schedulers.get(), module.presenterProvider.get(), params);
  }
}
