/*
 * On show, opens the sheet fully expanded and makes it hideable with collapsing skipped, so
 * dragging down hides it instead of stopping at a collapsed height.
 */
package ru.dalvoza.presentation.design.dialog

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogShowListener(private val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val behavior = dialog.behavior
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}
