package ru.dalvoza.presentation.model

import android.os.Parcelable
import app.checkout.payment.PaymentOption
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.CartPromoCode
import ru.dalvoza.domain.cart.ShopQuantity
import ru.dalvoza.domain.promotion.PersonalPromotion

/**
 * The cart as screens hand it to each other (arguments, fragment results); the same fields as
 * ProductsCart, mapped both ways in CartMappers.
 */
@Parcelize
data class CartState(
    val total: Double,
    val totalBeforeDiscount: Double,
    val itemsDiscountAmount: Double,
    val promoDiscountAmount: Double,
    val bonusDiscountPercent: Int,
    val bonusDiscountAmount: String,
    val products: List<CartProduct>,
    val paymentOptions: List<PaymentOption>,
    val promoCodes: List<CartPromoCode>,
    val promotions: List<PersonalPromotion>,
    val pickupQuantities: Map<String, ShopQuantity>,
    val pickupNowQuantities: Map<String, ShopQuantity>,
    val useBonuses: Boolean,
) : Parcelable
