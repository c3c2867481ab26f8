/*
 * Holds screen details, a money formatter and change flags so that QuickPurchaseDialogContent can
 * be invoked later as a two-argument function that receives only the Composer and an Int.
 */
package ru.dalvoza.presentation.product.quickpurchase.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.product.quickpurchase.presentation.QuickPurchaseProductScreenDetails

internal class QuickPurchaseProductScreenQuickPurchaseDialogContentClosure2(
    private val states: QuickPurchaseProductScreenDetails,
    private val viewFormatter: MoneyFormatter,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedBits: Int) {
        // Forwards the captured details and formatter, setting the lowest bit of the captured
        // flags and passing the result through updateChangedFlags.
        QuickPurchaseDialogContent(
            states,
            viewFormatter,
            composer,
            updateChangedFlags(
                changed or 0x1
            )
        )
    }
}
