/*
 * Handles the dialog's positive button by saving the checkbox state as CACHE_ENABLED in the
 * activity's network-settings preferences, then closing all activities and ending the process.
 */
package ru.dalvoza.presentation.dev

import android.content.DialogInterface
import androidx.appcompat.widget.AppCompatCheckBox
import kotlin.system.exitProcess

class RestartConfirmListener(
    private val activity: ServerUrlActivity,
    private val checkBox: AppCompatCheckBox
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val settings = activity.internalNetworkSettings.value
        val checked = checkBox.isChecked
        val editor = settings.preferences.edit()
        editor.putBoolean("CACHE_ENABLED", checked)
        // commit writes synchronously, so the value is stored before exitProcess kills the
        // process.
        editor.commit()
        // The new setting only takes effect after a full restart
        activity.finishAffinity()
        exitProcess(0)
    }
}
