/*
 * Binds the empty return-requests layout, whose root is itself the refresh layout.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout layout_reclamations_empty (no return requests). */
class LayoutReclamationsEmptyBinding private constructor(
    private val rootView: View,
    val srlEmptyReclamations: SwipeRefreshLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * No lookup happens here. The root doubles as srlEmptyReclamations, and the cast throws
         * ClassCastException if the root is another type.
         */
        @JvmStatic
        fun bind(rootView: View) = LayoutReclamationsEmptyBinding(
            rootView,
            rootView as SwipeRefreshLayout,
        )
    }
}
