/*
 * Expands a dialog's bottom sheet once the dialog is shown, with a strict path for mode 0 and a
 * lenient path for any other mode.
 */
package ru.dalvoza.auth.ui

import android.app.Dialog
import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogShowListener(
    val dialog: Dialog,
    val mode: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // 0 — sheet of NewAuthFragment, any other value — sheet of EnterCodeFragment
        when (mode) {
            // The plain cast throws ClassCastException if the dialog is not a BottomSheetDialog,
            // and skipCollapsed makes a downward drag hide the sheet instead of stopping at its
            // collapsed height.
            0 -> {
                val bottomSheet =
                    (dialog as BottomSheetDialog).behavior
                bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheet.skipCollapsed = true
            }
            else -> {
                // The as? cast leaves any dialog that is not a BottomSheetDialog unchanged instead
                // of throwing.
                val bottomSheet =
                    (dialog as? BottomSheetDialog)?.behavior
                bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
