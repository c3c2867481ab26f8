/*
 * Gives the notifications sheet its settings text as a field, found by bind under the given root,
 * which stays an uncast View. An absent tvSettings makes bind throw IllegalArgumentException.
 */
package ru.dalvoza.feature_promotion.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_enable_notifications (the sheet that leads to the notification settings). */
class FragmentEnableNotificationsBinding private constructor(
    private val rootView: View,
    val tvSettings: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View) = FragmentEnableNotificationsBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.tvSettings),
        )
    }
}
