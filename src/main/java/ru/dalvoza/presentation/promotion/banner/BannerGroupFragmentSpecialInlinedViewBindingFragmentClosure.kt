package ru.dalvoza.presentation.promotion.banner

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.dalvoza.design_common.databinding.LayoutAppbarBinding as AppbarBinding
import ru.pridano.customer.R

class BannerGroupFragmentSpecialInlinedViewBindingFragmentClosure : Function1<Fragment, AppbarBinding> {

    private val viewBindingRootId = R.id.vgAppBar

    // Dialog variant: the app bar view is looked up through the dialog fragment
    override fun invoke(fragment: Fragment): AppbarBinding {
        // The cast throws ClassCastException if the fragment is not a DialogFragment.
        return AppbarBinding.bind((fragment as DialogFragment).getRootView(viewBindingRootId))
    }
}
