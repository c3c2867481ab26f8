/*
 * Shows a one-button warning dialog whose text comes from the fragment's arguments under the key
 * argument_message. A property delegate reads that text each time onCreateDialog builds the
 * AlertDialog, so the arguments must be set before the dialog is created.
 */
package ru.dalvoza.order.payment.new_screen.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import ru.pridano.customer.R

class MessageDialogFragment : DialogFragment() {

    private val message by MessageArgumentDelegate(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_warning)
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.dialog_ok),
                PaymentMethodDialogClickListener()
            )
            .create()
        return dialog
    }

    companion object

    class MessageArgumentDelegate(private val fragment: Fragment) : ReadOnlyProperty<Any?, String> {
        override operator fun getValue(
            thisRef: Any?,
            property: KProperty<*>
        ): String {
            val arg = fragment.arguments?.get("argument_message")
            if (arg != null && arg !is String) {
                throw ClassCastException("Property argument_message has different class type")
            }
            // A missing argument also fails here, because casting null to non-null String throws,
            // so only a present String gets through.
            return arg as String
        }
    }
}
