/*
 * Converts the raw cart response into the domain ProductsCart in one pass. Items become
 * CartProducts, payment options are matched and converted, and string amounts are parsed to
 * doubles, with 0.0 when parsing fails. Options whose delivery type or payment action cannot be
 * matched are left out without an error. Promo codes take their discount from the first matching
 * cart item, and pickup stock is keyed by shop id. Nullable lists and flags default to empty or
 * false.
 */
package ru.dalvoza.data.cart

import app.checkout.payment.PaymentOption
import ru.dalvoza.data.catalog.toProduct
import ru.dalvoza.data.order.DeliveryType
import ru.dalvoza.data.promotion.toPersonalPromotion
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.CartPromoCode
import ru.dalvoza.domain.cart.ProductPriceInfo
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.PromoCodeError
import ru.dalvoza.domain.cart.PromoCodePromotion
import ru.dalvoza.domain.order.CartDeliveryType

internal object CartRepositoryToCartClosure : Function1<CartData, ProductsCart> {
	override fun invoke(cartResponse: CartData): ProductsCart {
		// Item order is kept, and each response item becomes exactly one CartProduct with its size
		// and count.
		val cartProducts = cartResponse.items.map { item ->
			val product = item.product.toProduct()
			CartProduct.create(
				product,
				ProductSizeQuantity(item.size, item.count),
				ProductPriceInfo(
					label = item.promoCode,
					quantity = item.promoDiscount,
					price = item.promoDiscountAmount,
					oldPrice = item.promoPrice,
					discountPrice = item.onlinePromoPrice,
					totalPrice = item.onlineDiscountPercent
				)
			)
		}

		// Преобразуем дополнительные поля из ответа API
		val total = cartResponse.total.toDoubleOrNull() ?: 0.0
		val totalBeforeDiscount = cartResponse.totalBeforeDiscount.toDoubleOrNull() ?: 0.0

		// Преобразуем список вариантов оплаты из ответа API в формат приложения
		val paymentOptions = cartResponse.paymentOptions.mapNotNull { option ->
			val deliveryType = DeliveryType.entries.find { deliveryType ->
				deliveryType.apiName.equals(option.deliveryType, ignoreCase = true)
			} ?: DeliveryType.UNKNOWN

			// Сопоставление по порядковому номеру DeliveryType
			val cartDeliveryType = when (deliveryType.ordinal) {
				// The match is by enum position, not by name, so reordering DeliveryType entries
				// changes this mapping. Any entry at position 4 or later gives null, and that
				// option is dropped.
				0 -> CartDeliveryType.PICKUP
				1 -> CartDeliveryType.PICKUP_NOW
				2 -> CartDeliveryType.PICKUP_RETAIL
				3 -> CartDeliveryType.DELIVERY
				else -> null
			} ?: return@mapNotNull null
			// An option whose action string is not recognised is also dropped, because
			// toPaymentMethod returns null for it.
			val paymentMethod = option.paymentType.toPaymentMethod() ?: return@mapNotNull null

			// A blank description becomes null, a null bonus amount becomes an empty string, and
			// every unparsable number becomes 0.0.
			PaymentOption(
				id = option.id,
				available = option.available,
				name = option.name,
				description = option.description?.takeIf(String::isNotBlank),
				errorText = option.errorText,
				iconUrl = option.iconUrl,
				deliveryType = cartDeliveryType,
				paymentType = paymentMethod,
				discountPercent = option.discountPercent?.toDoubleOrNull() ?: 0.0,
				total = option.total.toDoubleOrNull() ?: 0.0,
				totalBeforeDiscount = option.totalBeforeDiscount.toDoubleOrNull() ?: 0.0,
				optionDiscountAmount = option.optionDiscountAmount.toDoubleOrNull() ?: 0.0,
				payNow = option.payNow.toDoubleOrNull() ?: 0.0,
				bonusDiscountAmount = option.bonusDiscountAmount.orEmpty(),
				canUseBonuses = option.canUseBonuses
			)
		}

		// For each promo code, discountValue is the promoDiscount of the first item carrying that
		// code. If two items use code A, only the first counts, and if none uses it the value is
		// null. In the pickup maps, associate keeps the last entry for a repeated shopId.
		return ProductsCart(
			total = total,
			totalBeforeDiscount = totalBeforeDiscount,
			itemsDiscountAmount = cartResponse.itemsDiscountAmount.toDoubleOrNull() ?: 0.0,
			promoDiscountAmount = cartResponse.promoDiscountAmount.toDoubleOrNull() ?: 0.0,
			bonusDiscountPercent = cartResponse.bonusDiscountPercent ?: 0,
			bonusDiscountAmount = cartResponse.bonusDiscountAmount ?: "",
			products = cartProducts,
			paymentOptions = paymentOptions,
			promoCodes = cartResponse.promoCodes?.map { promoCode ->
				CartPromoCode(
					code = promoCode.code,
					error = promoCode.error?.let { error ->
						PromoCodeError(code = error.code, detail = error.detail)
					},
					promotion = promoCode.promotion?.let { promotion ->
						PromoCodePromotion(id = promotion.id, name = promotion.name)
					},
					discountValue = cartResponse.items.firstOrNull { item ->
						item.promoCode == promoCode.code
					}?.promoDiscount
				)
			} ?: emptyList(),
			promotions = cartResponse.promotions?.map { promotion ->
				promotion.toPersonalPromotion()
			} ?: emptyList(),
			pickupQuantities = cartResponse.pickupQuantities.orEmpty()
				.associate { pickupResponse -> pickupResponse.shopId to pickupResponse.toDomain() },
			pickupNowQuantities = cartResponse.pickupNowQuantities.orEmpty()
				.associate { pickupResponse -> pickupResponse.shopId to pickupResponse.toDomain() },
			useBonuses = cartResponse.useBonuses ?: false
		)
	}
}
