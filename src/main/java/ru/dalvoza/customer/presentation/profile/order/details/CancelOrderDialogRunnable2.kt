/*
 * Builds and shows a warning-styled bottom-sheet asking the user to confirm cancelling an order,
 * with localized title, message and confirm and cancel buttons.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class CancelOrderDialogRunnable2(
    val fragment: OrderDetailsFragment
) : Runnable {
    override fun run() {
        // Runs in the fragment's scope, so getString and parentFragmentManager resolve against the
        // order details fragment.
        fragment.run {
            val dialog = AlertBottomSheetFragment()
            with(AlertBottomSheetFragment) {
                dialog.withTitle(getString(R.string.dialog_warning))
                dialog.withMessage(getString(R.string.order_confirm_order_cancellation))
                dialog.withPositiveText(getString(R.string.dialog_confirm))
                dialog.withNegativeText(getString(R.string.dialog_cancel))
                dialog.withWarningStyle()
            }
            // Sets the order details fragment as the dialog's target with request code 300, so the
            // dialog can report its result there under that code.
            dialog.setTargetFragment(fragment, 300)
            dialog.show(parentFragmentManager, "cancel_order")
        }
    }

}
