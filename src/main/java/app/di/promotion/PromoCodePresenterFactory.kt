/*
 * Declares the factory contract that builds an ApplyPromoCodeScannerPresenter from the
 * apply-promo-code screen's arguments.
 */
package app.di.promotion

import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeScannerPresenter
import ru.dalvoza.presentation.promotion.promocode.apply.ApplyPromoCodeScreens

public interface PromoCodePresenterFactory {
  public fun createPromoCodePresenter(args: ApplyPromoCodeScreens.ApplyPromoCodeArgs): ApplyPromoCodeScannerPresenter
}
