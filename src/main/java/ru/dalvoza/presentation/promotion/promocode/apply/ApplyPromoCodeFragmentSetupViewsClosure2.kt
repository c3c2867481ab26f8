/*
 * Hides the keyboard, then passes the code currently typed in the promo code view to the presenter
 * for applying.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import ru.dalvoza.presentation.base.extension.hideKeyboard

internal class ApplyPromoCodeFragmentSetupViewsClosure2(private val fragment: ApplyPromoCodeFragment) : () -> Unit {

    override fun invoke() {
        fragment.hideKeyboard()
        fragment.presenter.applyPromoCode(
            fragment.views.applyMyPromoCodesView.applyPromoCodeState.code
        )
    }

}
