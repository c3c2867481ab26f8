/*
 * When run, shows a single-button bottom sheet alert with the given message and an OK button. It
 * targets the host fragment with request code 666 and is shown at once under the not_found tag in
 * the host's parent fragment manager.
 */
package ru.dalvoza.presentation.promotion.banner

import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.pridano.customer.R

class NotFoundDialogTask(
    private val message: String?,
    private val host: BannerGroupFragment,
) : Runnable {
    override fun run() {
        val alertDialog = AlertBottomSheetFragment().apply {
            with(AlertBottomSheetFragment) {
                // A null message is shown as empty text.
                setMessage(this@apply, message.orEmpty())
                setPositiveButtonText(this@apply, this@NotFoundDialogTask.host.getString(R.string.dialog_ok))
                setSingleButton(this@apply)
            }
            setTargetFragment(this@NotFoundDialogTask.host, 666)
        }
        alertDialog.showNow(host.parentFragmentManager, "not_found")
    }
}
