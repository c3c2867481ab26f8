/*
 * Continues the payment flow through the view model only when the alert returns OK; any other
 * control result leaves the screen unchanged.
 */
package ru.dalvoza.order.payment.new_screen.ui

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.ControlResult

internal class SelectPaymentMethodFragmentHandleTwoCanRouterResultsClosure(
    private val fragment: SelectPaymentMethodFragment
) : (ControlResult) -> Unit {
    override fun invoke(result: ControlResult) {
        if (result == ControlResult.OK) {
            fragment.viewModel.onContinue()
        }
    }
}
