/*
 * Function object that re-runs PromoCodeLabelScreen with the captured code, passing changed with
 * its lowest bit set through updateChangedFlags.
 */
package ru.dalvoza.presentation.product

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class PromoCodeLabelPromoCodeLabelScreenClosure2(private val code: String, private val changed: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(composable: Composer, block: Int) {
        PromoCodeLabelScreen(code, composable, updateChangedFlags(changed or 1))
    }

}
