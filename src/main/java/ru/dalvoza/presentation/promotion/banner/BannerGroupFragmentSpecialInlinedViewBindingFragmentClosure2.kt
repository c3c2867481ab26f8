/*
 * Binds the app bar layout found inside a fragment's own view. requireView throws when the
 * fragment has no view, and requireViewById throws when no view with the app bar id exists.
 */
package ru.dalvoza.presentation.promotion.banner

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding as AppbarBinding
import ru.pridano.customer.R

class BannerGroupFragmentSpecialInlinedViewBindingFragmentClosure2 : Function1<Fragment, AppbarBinding> {

    private val viewBindingRootId = R.id.vgAppBar

    override fun invoke(fragment: Fragment): AppbarBinding {
        return AppbarBinding.bind(ViewCompat.requireViewById(fragment.requireView(), viewBindingRootId))
    }
}
