/*
 * A dialog button handler that inverts the given checkbox, whichever dialog or button triggered
 * it.
 */
package ru.dalvoza.presentation.dev

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatCheckBox

class ToggleCheckBoxListener(private val checkBox: AppCompatCheckBox) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        checkBox.isChecked = !checkBox.isChecked
    }
}
