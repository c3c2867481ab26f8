/*
 * Builds the banners screen binding from the fragment's root view; calling it while the fragment
 * has no view throws from requireView.
 */
package ru.dalvoza.presentation.promotion.banner

import androidx.fragment.app.Fragment
import databinding.FragmentBannersBinding

class BannerGroupFragmentSpecialInlinedViewBindingFragmentDefaultClosure : Function1<Fragment, FragmentBannersBinding> {
    override fun invoke(fragment: Fragment): FragmentBannersBinding {
        return FragmentBannersBinding.bind(fragment.requireView())
    }
}
