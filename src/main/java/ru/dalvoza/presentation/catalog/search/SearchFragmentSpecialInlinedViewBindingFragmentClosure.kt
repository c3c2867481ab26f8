package ru.dalvoza.presentation.catalog.search

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.internal.requireViewByIdCompat
import ru.dalvoza.feature_catalog.databinding.LayoutSearchBinding as SearchContentBinding
import ru.pridano.customer.R

/**
 * Привязка блока `vgSearchContent` для фрагмента-диалога.
 */
class SearchFragmentSpecialInlinedViewBindingFragmentClosure : (Fragment) -> SearchContentBinding {
    private val viewBindingRootId: Int = R.id.vgSearchContent

    /**
     * The cast fails with ClassCastException if the fragment is not a DialogFragment.
     */
    override fun invoke(fragment: Fragment): SearchContentBinding =
        SearchContentBinding.bind((fragment as androidx.fragment.app.DialogFragment).requireDialog().window!!.decorView.requireViewByIdCompat<android.view.View>(viewBindingRootId))
}
