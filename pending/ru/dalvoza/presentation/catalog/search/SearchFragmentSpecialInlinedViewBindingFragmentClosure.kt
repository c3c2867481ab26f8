package ru.dalvoza.presentation.catalog.search

import androidx.fragment.app.Fragment
import databinding.SearchContentBinding
import ru.pridano.customer.R

/**
 * Привязка блока `vgSearchContent` для фрагмента-диалога.
 */
class SearchFragmentSpecialInlinedViewBindingFragmentClosure : (Fragment) -> SearchContentBinding {
    private val viewBindingRootId: Int = R.id.vgSearchContent

    /**
     * The cast fails with ClassCastException if the fragment is not of type m_2.
     */
    override fun invoke(fragment: Fragment): SearchContentBinding =
        SearchContentBinding.bind(k6.a_2.a(fragment as androidx.fragment.app.m_2, viewBindingRootId))
}
