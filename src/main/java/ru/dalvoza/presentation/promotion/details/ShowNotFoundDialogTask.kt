/*
 * Runnable that shows a single-button bottom-sheet alert with the given message over the promotion
 * fragment, using the fragment's parent fragment manager.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class ShowNotFoundDialogTask(message: String?, fragment: PromotionFragment) : Runnable {
    private val message = message
    private val fragment = fragment

    override fun run() {
        val dialog = AlertBottomSheetFragment()
        with(AlertBottomSheetFragment) {
            // A null message becomes empty text rather than failing.
            setMessage(dialog, message ?: "")
            setPositiveButtonText(dialog, fragment.getString(R.string.dialog_ok))
            setSingleButton(dialog)
        }
        dialog.setTargetFragment(fragment, 666)
        // showNow commits the transaction immediately, so the dialog is attached when run returns.
        dialog.showNow(fragment.parentFragmentManager, "not_found")
    }
}
