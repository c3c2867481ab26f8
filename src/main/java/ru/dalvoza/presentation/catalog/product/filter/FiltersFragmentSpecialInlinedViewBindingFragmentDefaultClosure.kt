/*
 * Builds a FiltersBinding from a fragment's already-created view by finding five child views by ID
 * and casting the root view to CoordinatorLayout. It is a function from Fragment to binding, so it
 * must run only after the fragment's view exists, because requireView throws otherwise.
 */
package ru.dalvoza.presentation.catalog.product.filter

import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import databinding.FiltersBinding
import ru.pridano.customer.R
import androidx.viewbinding.ViewBindings

class FiltersFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> FiltersBinding {

    override fun invoke(fragment: Fragment): FiltersBinding {
        val view = fragment.requireView()

        // Each lookup fails fast with a NullPointerException that names the missing resource. A
        // layout lacking any of these IDs therefore breaks on the first invoke rather than later,
        // when the view is used.
        val btnClearFilters = ViewBindings.findChildViewById<TextView>(view, R.id.btnClearFilters)
            ?: throw NullPointerException ("Missing required view with ID: "+
                view.resources.getResourceName(R.id.btnClearFilters))

        val rvFiltersMenu = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvFiltersMenu)
            ?: throw NullPointerException("Missing required view with ID: "+
                view.resources.getResourceName(R.id.rvFiltersMenu))

        val tvAvailableInShop = ViewBindings.findChildViewById<TextView>(view, R.id.tvAvailableInShop)
            ?: throw NullPointerException("Missing required view with ID: "+
                view.resources.getResourceName(R.id.tvAvailableInShop))

        val tvShowProducts = ViewBindings.findChildViewById<TextView>(view, R.id.tvShowProducts)
            ?: throw NullPointerException(
                "Missing required view with ID: "+view.resources.getResourceName(R.id.tvShowProducts))

        val vgFiltersContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.vgFiltersContainer)
            ?: throw NullPointerException("Missing required view with ID: "+
                view.resources.getResourceName(R.id.vgFiltersContainer))

        // The root cast throws ClassCastException if the layout's top view is not a
        // CoordinatorLayout. The arguments are positional, so their order must match the
        // FiltersBinding constructor.
        return FiltersBinding(
            view as CoordinatorLayout,
            btnClearFilters,
            rvFiltersMenu,
            tvAvailableInShop,
            tvShowProducts,
            vgFiltersContainer
        )
    }
}
