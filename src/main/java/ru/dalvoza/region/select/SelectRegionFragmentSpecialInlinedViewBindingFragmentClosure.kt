/*
 * Binds the select-region layout by finding the vgRoot view of a DialogFragment and passing it to
 * the binding.
 */
package ru.dalvoza.region.select

import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment as m_2
import by.kirich1409.viewbindingdelegate.internal.getRootView
import databinding.FragmentSelectRegionBinding as SelectRegionBinding
import ru.pridano.customer.R

class SelectRegionFragmentSpecialInlinedViewBindingFragmentClosure: (Fragment) -> SelectRegionBinding {
    private val rootId = R.id.vgRoot

    override fun invoke(fragment: Fragment): SelectRegionBinding {
        // Any other Fragment type makes this cast throw ClassCastException.
        return SelectRegionBinding.bind((fragment as m_2).getRootView(rootId))
    }

}
