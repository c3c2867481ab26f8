package ru.dalvoza.domain.cart

/**
 * Returns the first availability whose sizeNumber equals the cart item's size. Returns null if the
 * product id is absent or no size matches.
 */
fun findAvailability(
    availabilities: Map<String, List<ProductAvailability>>,
    cartProduct: CartProduct
): ProductAvailability? {
    // A missing product id gives an empty list, so find returns null instead of failing.
    val productAvailabilities = availabilities[cartProduct.product.id].orEmpty()
    return productAvailabilities.find { availability ->
        // ищем вариант с тем же размером, что и у товара в корзине
        availability.sizeNumber == cartProduct.sizeQuantity.size
    }
}
