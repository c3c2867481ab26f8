/*
 * Turns a released Back key into the Cancel action of AlertBottomSheetFragment, delivering CANCEL
 * and closing the dialog when cancel is visible and the sheet is fully expanded.
 */
package ru.dalvoza.presentation.design.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.ControlResult

/**
 * OnKeyListener, transform Back key event into click on "Cancel" button if the corresponding action is visible
 *
 * @see AlertBottomSheetFragment
 */
class BackKeyListener(private val fragment: AlertBottomSheetFragment) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent): Boolean {
        return when (i) {
            KeyEvent.KEYCODE_BACK -> {
                // Only the non-down event acts, so one press triggers the action once.
                if (event.action != KeyEvent.ACTION_DOWN) {
                    if (fragment.cancelVisible()) {
                        fragment.bottomSheetBehavior?.let { behavior ->
                            if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                                fragment.deliverResult(ControlResult.CANCEL)
                                fragment.closeDialog()
                            }
                        }
                    }
                }
                // Every Back event is consumed, so when cancel is hidden or the sheet is not
                // expanded, Back does nothing at all.
                true
            }
            else -> false
        }
    }
}
