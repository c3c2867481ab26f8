/*
 * Runnable that shows a one-button alert bottom sheet over the order details fragment, with the
 * given message and an OK label.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class AlertDialogRunnable(
    private val data: String?,
    private val fragment: OrderDetailsFragment
) : Runnable {

    override fun run() {
        val bottomSheetFragment = AlertBottomSheetFragment()
        with(AlertBottomSheetFragment) {
            // A null message is shown as empty text.
            bottomSheetFragment.withMessage(data ?: "")
            bottomSheetFragment.withPositiveText(fragment.getString(R.string.dialog_ok))
            setSingleButton(bottomSheetFragment)
        }
        bottomSheetFragment.setTargetFragment(fragment, 666)
        // showNow adds the sheet synchronously, under the tag "not_found".
        bottomSheetFragment.showNow(fragment.parentFragmentManager, "not_found")
    }
}
