/*
 * Binds the select-region layout by finding the vgRoot view inside the fragment's root view.
 */
package ru.dalvoza.region.select

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import databinding.FragmentSelectRegionBinding as SelectRegionBinding
import ru.pridano.customer.R

class SelectRegionFragmentSpecialInlinedViewBindingFragmentClosure2 : (Fragment) -> SelectRegionBinding {
    private val rootId = R.id.vgRoot

    override fun invoke(fragment: Fragment): SelectRegionBinding {
        // Throws if the fragment has no view yet or vgRoot is absent.
        return SelectRegionBinding.bind(ViewCompat.requireViewById<View>(fragment.requireView(), rootId))
    }

}
