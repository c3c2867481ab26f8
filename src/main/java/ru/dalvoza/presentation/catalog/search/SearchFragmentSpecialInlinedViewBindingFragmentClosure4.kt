/*
 * Builds a LayoutEmptyResultBinding from the vgEmpty view found inside the fragment's root view,
 * so the fragment's view must already exist.
 */
package ru.dalvoza.presentation.catalog.search

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.dalvoza.feature_catalog.databinding.LayoutEmptyResultBinding as EmptyBinding
import ru.pridano.customer.R

/**
 * Привязка заглушки `vgEmpty`, найденной в корневом view фрагмента.
 */
class SearchFragmentSpecialInlinedViewBindingFragmentClosure4 : (Fragment) -> EmptyBinding {
    private val viewBindingRootId: Int = R.id.vgEmpty

    override fun invoke(fragment: Fragment): EmptyBinding {
        // Throws IllegalStateException when the fragment has no view, or IllegalArgumentException
        // when vgEmpty is missing.
        val view = ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId)
        return EmptyBinding.bind(view)
    }
}
