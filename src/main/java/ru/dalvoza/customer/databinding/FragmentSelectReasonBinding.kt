/*
 * Binds the return-reason layout, whose only looked-up view is the list of reasons.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_select_reason (the return reasons). */
class FragmentSelectReasonBinding private constructor(
    private val rootView: View,
    val rvReasons: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws IllegalArgumentException if rvReasons is missing, so bind fails
         * immediately instead of on the first list update.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentSelectReasonBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.rvReasons),
        )
    }
}
