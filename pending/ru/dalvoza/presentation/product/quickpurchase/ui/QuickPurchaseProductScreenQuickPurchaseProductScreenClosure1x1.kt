/*
 * A one-argument callback bound to the screen details: calling it with any d_2 value triggers
 * onDismissRequest on those details.
 */
package ru.dalvoza.presentation.product.quickpurchase.ui

import o0.d_2
import ru.dalvoza.presentation.product.quickpurchase.presentation.QuickPurchaseProductScreenDetails

internal class QuickPurchaseProductScreenQuickPurchaseProductScreenClosure1x1(
    private val states: QuickPurchaseProductScreenDetails
) : Function1<d_2, Unit> {
    override fun invoke(it: d_2) {
        states.onDismissRequest()
    }
}
