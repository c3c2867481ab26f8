/*
 * Binds the return-requests list layout, giving typed access to its refresh layout and its list.
 */
package ru.dalvoza.customer.databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The views of layout fragment_reclamations (the return requests). */
class FragmentReclamationsBinding private constructor(
    private val rootView: View,
    val srlReclamations: SwipeRefreshLayout,
    val rvReclamations: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Both views are resolved once. requireViewById throws IllegalArgumentException if the
         * layout lacks srlReclamations or rvReclamations, so the screen fails as soon as it binds.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentReclamationsBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.srlReclamations),
            ViewCompat.requireViewById(rootView, R.id.rvReclamations),
        )
    }
}
