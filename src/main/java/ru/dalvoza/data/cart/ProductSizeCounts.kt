/*
 * An immutable list of size quantities for one product, serialized with Gson names. addSize and
 * removeSize never change this instance. They edit a mutable copy and return a new object, and
 * each size keeps its position in the list.
 */
package ru.dalvoza.data.cart

import com.google.gson.annotations.SerializedName as b_2
import ru.dalvoza.domain.cart.ProductSizeQuantity
import kotlin.math.max

data class ProductSizeCounts(
    @field:b_2("productId") val productId: String,
    @field:b_2("sizeCounts") val sizeQuantities: List<SizeQuantity>,
) {
    /**
     * A negative count or an unknown size returns an unchanged copy. An entry with quantity 1 is
     * dropped outright. Otherwise count is subtracted, with a floor of 0. For example, size M at 3
     * with count 2 leaves M at 1 in the same slot, and with count 5 M is removed.
     */
    fun removeSize(count: Int, size: String?): ProductSizeCounts {
        if (count < 0) {
            // incorrect input
            return copy()
        }

        // Only the first entry whose size equals the argument is used, and a null size matches a
        // null entry.
        val index = sizeQuantities.indexOfFirst { it.size == size }
        if (index == -1) {
            // no quantities for such size
            return copy()
        }

        val sizeQuantities = sizeQuantities.toMutableList()
        val item = sizeQuantities[index]
        if (item.quantity == 1) {
            sizeQuantities.removeAt(index)
        } else {
            sizeQuantities.removeAt(index)
            val newQuantity = max(0, item.quantity - count)
            if (newQuantity > 0) {
                sizeQuantities.add(index, SizeQuantity(size, newQuantity))
            }
        }

        return copy(sizeQuantities = sizeQuantities)
    }

    /**
     * An unknown size is appended at the end with quantity 1, and a known one is incremented in
     * place. For example, [M:2] becomes [M:3] after addSize("M") and [M:2, L:1] after
     * addSize("L").
     */
    fun addSize(size: String?): ProductSizeCounts {
        var index = sizeQuantities.indexOfFirst { it.size == size }
        if (index == -1) {
            // no quantities for such size, add
            val newItems = sizeQuantities.toMutableList().apply { add(sizeQuantities.size, SizeQuantity(size, 1)) }
            return ProductSizeCounts(productId = productId, sizeQuantities = newItems)
        } else {
            val newItems = sizeQuantities.toMutableList().apply {
                val item = sizeQuantities[index]
                removeAt(index)
                add(index, item.increment())
            }
            return ProductSizeCounts(productId = productId, sizeQuantities = newItems)
        }
    }

    /**
     * The JSON key "count" maps to quantity.
     */
    data class SizeQuantity(
        @field:b_2("size") val size: String?,
        @field:b_2("count") val quantity: Int,
    ) {

        fun withQuantity(newQuantity: Int) = copy(quantity = newQuantity)

        fun increment(): SizeQuantity {
            return copy(quantity = quantity + 1)
        }

        fun toProductSizeQuantity(): ProductSizeQuantity {
            return ProductSizeQuantity(size = size, quantity = quantity)
        }
    }
}
