/*
 * Builds a LayoutEmptyResultBinding from the vgEmpty view found in the decor view of the
 * fragment's dialog window.
 */
package ru.dalvoza.presentation.catalog.search

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.internal.requireViewByIdCompat
import ru.dalvoza.feature_catalog.databinding.LayoutEmptyResultBinding as EmptyBinding
import ru.pridano.customer.R

/**
 * Привязка заглушки `vgEmpty` для фрагмента-диалога.
 */
class SearchFragmentSpecialInlinedViewBindingFragmentClosure3 : (Fragment) -> EmptyBinding {
    private val viewBindingRootId: Int = R.id.vgEmpty

    /**
     * The fragment must be a DialogFragment whose dialog and window exist; otherwise the cast,
     * requireDialog or the !! on window throws.
     */
    override fun invoke(fragment: Fragment): EmptyBinding =
        EmptyBinding.bind((fragment as androidx.fragment.app.DialogFragment).requireDialog().window!!.decorView.requireViewByIdCompat<android.view.View>(viewBindingRootId))
}
