/*
 * Recalculates a cart with a newly entered promo code added to the codes already active. It then
 * turns the answer into either the updated cart view or an error message.
 */
package ru.dalvoza.presentation.cart

import android.content.Context
import io.reactivex.Single
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.presentation.model.CartState
import ru.dalvoza.presentation.model.toCartView
import ru.pridano.customer.R

class CartPromoCodeApplier(
    private val context: Context,
    private val getCartForProducts: CartForProductsUseCase
) {

    fun apply(
        cart: CartState,
        deliveryType: CartDeliveryType,
        code: String
    ): Single<ApplyResult> {
        val activeCodes = cart.promoCodes
            .map { it.code }
        val params = CartForProductsUseCase.CartForProductsParams(
            cart.products,
            optionIds = listOf(code) + activeCodes,
            includeAll = cart.useBonuses
        )
        return getCartForProducts.execute(params).map { newCart ->
            val isNotApplied = newCart.paymentOptions.none { it.deliveryType == deliveryType }
            // Matching ignores case and takes the last match; when no code matches, last throws
            // NoSuchElementException and the Single fails.
            val responsePromoCode = newCart.promoCodes.last {
                it.code.equals(code, true)
            }
            when {
                isNotApplied -> ApplyResult.ApplyError(context.getString(R.string.cart_promo_code_not_applied))
                responsePromoCode.error != null -> {
                    ApplyResult.ApplyError((responsePromoCode.error).detail)
                }
                else -> ApplyResult.ApplySuccess(newCart.toCartView())
            }
        }
    }

    sealed class ApplyResult {

        class ApplySuccess(val cart: CartState) : ApplyResult()

        class ApplyError(val errorMessage: String) : ApplyResult()
    }
}
