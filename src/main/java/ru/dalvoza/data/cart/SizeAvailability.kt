package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2

/**
 * Per-size stock for one product; availableForCart caps what can be added.
 */
class SizeAvailability {
	@b_2("size")
	val size: String? = null

	/**
	 * Read from JSON but private, so only availableForCart is exposed.
	 */
	@b_2("available")
	private val available: Int = 0

	/** Доступное количество в корзине */
	@b_2("available_for_cart")
	val availableForCart: Int = 0

	/** Остатки товара по каждой точке для самовывоза */
	@b_2("pickup")
	val pickupQuantities: List<PickupQuantity>? = null

	/** Остатки товара по каждой точке для самовывоза сейчас */
	@b_2("pickup_now")
	val pickupNowQuantities: List<PickupQuantity>? = null
}
