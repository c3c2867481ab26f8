/*
 * Runnable that shows a draggable warning bottom sheet with a title, a message and an OK button,
 * all taken from the product fragment's string resources.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class ShowNotEnoughBalanceRunnable(
    private val productFragment: ProductFragment
) : Runnable {
    override fun run() {
        val dialog = AlertBottomSheetFragment()
        with(AlertBottomSheetFragment) {
            dialog.withTitle(productFragment.getString(R.string.dialog_warning))
            dialog.withMessage(productFragment.getString(R.string.product_not_enough_size_balance))
            dialog.withPositiveText(productFragment.getString(R.string.dialog_ok))
            dialog.asDraggable()
        }
        // Shown in the parent fragment manager under the tag "not_enough_balance", so the fragment
        // must still be attached when this runs.
        dialog.show(
            productFragment.parentFragmentManager,
            "not_enough_balance"
        )
    }
}
