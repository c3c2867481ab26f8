/*
 * Keeps the cart as one JSON list under a single preference key. Every query deserialises the
 * whole list, and every change reads it, applies a pure list transformation, drops emptied
 * products and hands the result to CartEdit for writing. Lines passed in whole are first grouped,
 * so each product and size appears once.
 */
package ru.dalvoza.data.cart

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import ru.dalvoza.domain.cart.ProductSizeQuantity
import ru.dalvoza.domain.cart.ShortCartProduct
import serialization.JsonSerializer

/**
 * The device cart: per product, its sizes and counts, kept as JSON in [sharedPreferences], so every
 * instance sees the same cart. An edit is computed at once and written on [CartEdit.commit].
 */
internal class CartImpl(
    private val sharedPreferences: SharedPreferences,
    private val jsonSerializer: JsonSerializer,
) : CartStorage {

    /**
     * An absent key yields an empty cart.
     */
    private fun read(): List<ProductSizeCounts> =
        sharedPreferences.getString(KEY, null)?.let { jsonSerializer.fromJson(it, TYPE) }.orEmpty()

    private fun write(items: List<ProductSizeCounts>) {
        sharedPreferences.edit().putString(KEY, jsonSerializer.serialize(items, TYPE)).apply()
    }

    /**
     * Products whose size list ended up empty are filtered out, so a product whose last size is
     * removed disappears from storage.
     */
    private fun edit(change: (List<ProductSizeCounts>) -> List<ProductSizeCounts>) =
        CartEdit({ change(read()).filter { it.sizeQuantities.isNotEmpty() } }, ::write)

    /**
     * Lines with the same product and size are merged by summing quantities: two lines for A in
     * size "M" with 1 and 2 become one product A with M:3.
     */
    private fun group(items: List<ShortCartProduct>): List<ProductSizeCounts> =
        items.groupBy { it.productId }.map { (productId, lines) ->
            ProductSizeCounts(productId, lines.groupBy { it.sizeQuantity.size }.map { (size, same) ->
                ProductSizeCounts.SizeQuantity(size, same.sumOf { it.sizeQuantity.quantity })
            })
        }

    override fun getItems(): ArrayList<ShortCartProduct> = ArrayList(read().toSizeQuantityLists())

    override fun getSizes(productId: String): List<ProductSizeQuantity> =
        read().firstOrNull { it.productId == productId }?.sizeQuantities.orEmpty().map { it.toProductSizeQuantity() }

    /**
     * Returns 0 when the product or the size is missing; a null size matches only an entry whose
     * size is null.
     */
    override fun getQuantity(productId: String, size: String?): Int =
        getSizes(productId).firstOrNull { it.size == size }?.quantity ?: 0

    /**
     * Counts pieces, not lines: A with M:2 and L:1 plus B with 3 of one size gives 6.
     */
    override fun getItemCount(): Int = read().sumOf { product -> product.sizeQuantities.sumOf { it.quantity } }

    override fun addItem(productId: String, size: String?, oos: String?) = edit { items ->
        if (items.none { it.productId == productId }) {
            items + ProductSizeCounts(productId, emptyList()).addSize(size)
        } else {
            items.map { if (it.productId == productId) it.addSize(size) else it }
        }
    }

    /**
     * An index outside the product's size list leaves the cart unchanged; otherwise the entry at
     * that index becomes newSize with count, and a count of 0 or less removes it, so sizes [M:2,
     * L:1] with index 1 and count 0 become [M:2].
     */
    override fun updateItem(productId: String, count: Int, initialIndex: Int, newSize: String?) = edit { items ->
        items.map { product ->
            if (product.productId != productId || initialIndex !in product.sizeQuantities.indices) {
                product
            } else {
                val sizes = product.sizeQuantities.toMutableList()
                sizes[initialIndex] = ProductSizeCounts.SizeQuantity(newSize, count)
                product.copy(sizeQuantities = sizes.filter { it.quantity > 0 })
            }
        }
    }

    override fun updateItemCount(index: Int, productId: String, size: String?) = edit { items ->
        items.map { if (it.productId == productId) it.removeSize(1, size) else it }
    }

    override fun replaceAll(items: List<ShortCartProduct>) = edit { group(items) }

    override fun replaceItems(items: ArrayList<ShortCartProduct>) = edit { group(items) }

    override fun removeItem(productId: String, size: String?) = edit { items ->
        items.map { product ->
            if (product.productId == productId) product.copy(sizeQuantities = product.sizeQuantities.filter { it.size != size }) else product
        }
    }

    /**
     * Removes the key directly instead of going through CartEdit, so the next read already returns
     * an empty cart.
     */
    override fun clear() {
        sharedPreferences.edit().remove(KEY).apply()
    }

    private companion object {
        const val KEY = "ru.dalvoza.CART_ITEMS"
        val TYPE = object : TypeToken<List<ProductSizeCounts>>() {}
    }
}
