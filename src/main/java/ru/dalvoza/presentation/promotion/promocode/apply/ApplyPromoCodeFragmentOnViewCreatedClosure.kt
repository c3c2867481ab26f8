/*
 * Opens the default customer auth flow through the fragment's router; the receiver must be an
 * ApplyPromoCodeFragment.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

internal class ApplyPromoCodeFragmentOnViewCreatedClosure(private val receiver: Any?) : () -> Unit {

    override fun invoke() {
        val fragment = receiver as ApplyPromoCodeFragment
        fragment.customerAuthFlowRouter.openAuthFlowDefault(fragment.findRouter())
    }
}
