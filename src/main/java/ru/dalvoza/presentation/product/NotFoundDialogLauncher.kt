/*
 * Runnable that shows a single-button alert bottom sheet over the product fragment, with the given
 * message and an OK label.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

internal class NotFoundDialogLauncher(
    private val message: String?,
    private val parentFragment: ProductFragment
) : Runnable {
    override fun run() {
        val fragment = AlertBottomSheetFragment()
        with(AlertBottomSheetFragment) {
            // A null message is shown as an empty string.
            fragment.withMessage(message ?: "")
            fragment.withPositiveText(parentFragment.getString(R.string.dialog_ok))
            setSingleButton(fragment)
        }
        fragment.setTargetFragment(parentFragment, 300)
        // showNow adds the sheet at once, under the tag "not_found", in the parent fragment's
        // manager.
        fragment.showNow(parentFragment.parentFragmentManager, "not_found")
    }
}
