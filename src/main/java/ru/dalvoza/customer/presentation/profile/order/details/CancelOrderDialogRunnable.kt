/*
 * When run, builds and shows the order-cancellation confirmation bottom sheet. Its title, message
 * and both button labels come from string resources of the fragment it was built with.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class CancelOrderDialogRunnable(fragment: OrderDetailsFragment) : Runnable {
    val fragment: OrderDetailsFragment

    init {
        this.fragment = fragment
    }

    override fun run() {
        val dialog = AlertBottomSheetFragment()
        AlertBottomSheetFragment.setTitle(dialog, fragment.getString(R.string.dialog_warning))
        AlertBottomSheetFragment.setMessage(dialog, fragment.getString(R.string.order_confirm_order_cancellation))
        AlertBottomSheetFragment.setPositiveButtonText(dialog, fragment.getString(R.string.dialog_confirm))
        AlertBottomSheetFragment.setNegativeButtonText(dialog, fragment.getString(R.string.dialog_cancel))
        dialog.isCancelable = true
        // Makes the fragment the dialog's target with request code 300, so any code that reads
        // this dialog's result by request code must use the same value.
        dialog.setTargetFragment(fragment, 300)
        // Shown in the parent fragment manager under the tag cancel_order;
        // getParentFragmentManager throws if the fragment is not attached when this runs.
        dialog.show(fragment.getParentFragmentManager(), "cancel_order")
    }
}
