/*
 * Copies fields between the domain ProductsCart and CartState in both directions, and turns an
 * Address into an AddressView.
 */
package ru.dalvoza.presentation.model

import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.Address

fun CartState.toDomainCart(): ProductsCart {
    // Arguments go by position, so their order must match the ProductsCart constructor; toCartView
    // passes the same order to CartState.
    return ProductsCart(
        total,
        totalBeforeDiscount,
        itemsDiscountAmount,
        promoDiscountAmount,
        bonusDiscountPercent,
        bonusDiscountAmount,
        products,
        paymentOptions,
        promoCodes,
        promotions,
        pickupQuantities,
        pickupNowQuantities,
        useBonuses
    )
}

fun Address.toAddressView(): AddressView {
    // Only the address name is carried over.
    return AddressView(name)
}

fun ProductsCart.toCartView(): CartState {
    return CartState(
        total,
        totalBeforeDiscount,
        itemsDiscountAmount,
        promoDiscountAmount,
        bonusDiscountPercent,
        bonusDiscountAmount,
        products,
        paymentOptions,
        promoCodes,
        promotions,
        pickupQuantities,
        pickupNowQuantities,
        useBonuses
    )
}
