/*
 * Builds the overflow label for promo codes by nesting the promo_codes plural inside
 * promo_codes_more, using the view model's context.
 */
package ru.dalvoza.presentation

import ru.pridano.customer.R

internal class CartViewModelImplScreenStatesClosure1x7(private val owner: CartViewModelImpl)  : (Int) -> String {

    override fun invoke(activeCount: Int): String {
        // Promo codes beyond the first three
        val args = activeCount - 3
        return with(owner.resourceManager.context) {
            getString(
                R.string.promo_codes_more,
                resources.getQuantityString(R.plurals.promo_codes, args, args)
            )
        }
    }
}
