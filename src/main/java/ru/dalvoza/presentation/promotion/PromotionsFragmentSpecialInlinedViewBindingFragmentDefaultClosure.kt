/*
 * Creates FragmentPromotionsBinding from the fragment's root view; requireView throws when the
 * fragment has no view yet or any longer.
 */
package ru.dalvoza.presentation.promotion

import androidx.fragment.app.Fragment
import ru.dalvoza.feature_promotion.databinding.FragmentPromotionsBinding

class PromotionsFragmentSpecialInlinedViewBindingFragmentDefaultClosure :
    (Fragment) -> FragmentPromotionsBinding {

    override fun invoke(fragment: Fragment): FragmentPromotionsBinding =
        FragmentPromotionsBinding.bind(fragment.requireView())
}
