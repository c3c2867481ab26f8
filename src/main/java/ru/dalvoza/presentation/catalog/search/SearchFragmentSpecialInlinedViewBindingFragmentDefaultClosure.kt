/*
 * Builds FragmentSearchBinding by hand from the fragment's root view after checking that both
 * required children are present.
 */
package ru.dalvoza.presentation.catalog.search

import android.view.ViewStub
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import ru.dalvoza.feature_catalog.databinding.FragmentSearchBinding
import ru.pridano.customer.R

/**
 * Привязка корневого view фрагмента. Бросает NullPointerException,
 * если `vSearchStub` или `vgRoot` не найдены.
 */
class SearchFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> FragmentSearchBinding {
    override fun invoke(fragment: Fragment): FragmentSearchBinding {
        val view = fragment.requireView()
        // id records the view being checked so the error names the first missing one: vSearchStub
        // when the stub is absent, otherwise vgRoot.
        var id = R.id.vSearchStub
        // The stub is only checked for presence and is not passed to the binding.
        if (ViewBindings.findChildViewById<ViewStub>(view, R.id.vSearchStub) != null) {
            id = R.id.vgRoot
            val layout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.vgRoot)
            if (layout != null) {
                // The root view itself must be a CoordinatorLayout, or this cast throws
                // ClassCastException.
                return FragmentSearchBinding(view as CoordinatorLayout, layout)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
