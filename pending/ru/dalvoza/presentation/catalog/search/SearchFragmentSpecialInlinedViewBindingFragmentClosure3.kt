package ru.dalvoza.presentation.catalog.search

import androidx.fragment.app.Fragment
import databinding.EmptyBinding
import ru.pridano.customer.R

/**
 * Привязка заглушки `vgEmpty` для фрагмента-диалога.
 */
class SearchFragmentSpecialInlinedViewBindingFragmentClosure3 : (Fragment) -> EmptyBinding {
    private val viewBindingRootId: Int = R.id.vgEmpty

    /**
     * Same cast as the content binding: a fragment of any other type fails here before lookup.
     */
    override fun invoke(fragment: Fragment): EmptyBinding =
        EmptyBinding.bind(k6.a_2.a(fragment as androidx.fragment.app.m_2, viewBindingRootId))
}
