/*
 * Shows a bottom-sheet alert with the given message and an OK button on the fragment's parent
 * fragment manager. A null message becomes an empty one.
 */
package ru.dalvoza.presentation.promotion

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withMessage
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withPositiveText
import ru.pridano.customer.R

class ShowNotFoundDialogRunnable(
    val message: String?,
    val fragment: PromotionsFragment
) : Runnable {

    override fun run() {
        val dialog = AlertBottomSheetFragment()
        dialog.withMessage(message.orEmpty())
        dialog.withPositiveText(fragment.getString(R.string.dialog_ok))
        // showNow commits the transaction immediately under the tag not_found, so the dialog
        // exists as soon as run returns.
        dialog.showNow(fragment.parentFragmentManager, "not_found")
    }
}
