/*
 * Binds the subscriptions layout, whose only looked-up view is the subscription list.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_subscriptions (the subscriptions of one kind). */
class FragmentSubscriptionsBinding private constructor(
    private val rootView: View,
    val rvSubscriptions: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws IllegalArgumentException if rvSubscriptions is missing, so bind
         * fails immediately instead of on the first list update.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentSubscriptionsBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.rvSubscriptions),
        )
    }
}
