/*
 * Builds a LayoutSearchBinding from the vgSearchContent view inside the fragment's own root view,
 * not inside a dialog window.
 */
package ru.dalvoza.presentation.catalog.search

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.dalvoza.feature_catalog.databinding.LayoutSearchBinding as SearchContentBinding
import ru.pridano.customer.R

/**
 * Привязка блока `vgSearchContent`, найденного в корневом view фрагмента.
 */
class SearchFragmentSpecialInlinedViewBindingFragmentClosure2 : (Fragment) -> SearchContentBinding {
    private val viewBindingRootId: Int = R.id.vgSearchContent

    override fun invoke(fragment: Fragment): SearchContentBinding {
        // requireView throws IllegalStateException when the fragment has no view, and
        // requireViewById throws IllegalArgumentException when the id is absent.
        val view = ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId)
        return SearchContentBinding.bind(view)
    }
}
