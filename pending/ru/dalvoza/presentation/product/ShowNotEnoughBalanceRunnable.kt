package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

/**
 * Shows a dismissible warning sheet; tagged "not_enough_balance" in the parent fragment manager so
 * it can be found by tag.
 */
class ShowNotEnoughBalanceRunnable(
    private val productFragment: ProductFragment
) : Runnable {
    override fun run() {
        val dialog = AlertBottomSheetFragment()
        with(AlertBottomSheetFragment) {
            dialog.setTitle(productFragment.getString(R.string.dialog_warning))
            dialog.setMessage(productFragment.getString(R.string.product_not_enough_size_balance))
            dialog.setButtonText(productFragment.getString(R.string.dialog_ok))
            dialog.setDismissible()
        }
        // Uses parentFragmentManager, so this must run while the fragment is attached, or it
        // throws.
        dialog.show(
            productFragment.parentFragmentManager,
            "not_enough_balance"
        )
    }
}
