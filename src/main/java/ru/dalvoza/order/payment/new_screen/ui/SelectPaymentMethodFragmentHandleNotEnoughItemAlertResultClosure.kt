/*
 * Handles the result of the not-enough-items alert sheet: only an OK result acts, navigating back
 * in the order flow through the router found from the fragment, while null or any other result
 * does nothing.
 */
package ru.dalvoza.order.payment.new_screen.ui

import ru.dalvoza.order.user.OrderUserType
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.ControlResult

internal class SelectPaymentMethodFragmentHandleNotEnoughItemAlertResultClosure(
    private val fragment: SelectPaymentMethodFragment
) : (ControlResult?) -> Unit {
    override fun invoke(result: ControlResult?) {
        if (result == ControlResult.OK) {
            if (OrderUserType.CUSTOMER == OrderUserType.SELLER) {
                fragment.viewModel.dismiss()
            }
            fragment.orderRouteCommander.showOrderBack(fragment.findRouter())
        }
    }
}
