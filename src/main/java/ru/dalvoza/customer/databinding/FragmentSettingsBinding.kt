/*
 * Binds the settings layout: the SMS, email and push subscription rows, the settings row and the
 * gEnableNotifications view.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_settings (the settings screen). */
class FragmentSettingsBinding private constructor(
    private val rootView: View,
    val tvSmsSubscriptions: TextView,
    val tvEmailSubscriptions: TextView,
    val tvPushSubscriptions: TextView,
    val tvSettings: TextView,
    val gEnableNotifications: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each view is looked up once by its id. requireViewById throws IllegalArgumentException
         * for any id the layout lacks, so a changed layout fails at bind rather than on a later
         * click.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentSettingsBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.tvSmsSubscriptions),
            ViewCompat.requireViewById(rootView, R.id.tvEmailSubscriptions),
            ViewCompat.requireViewById(rootView, R.id.tvPushSubscriptions),
            ViewCompat.requireViewById(rootView, R.id.tvSettings),
            ViewCompat.requireViewById(rootView, R.id.gEnableNotifications),
        )
    }
}
