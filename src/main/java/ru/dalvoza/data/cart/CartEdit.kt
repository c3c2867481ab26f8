/*
 * Holds one batch of cart edits. apply runs once, in the constructor, and its result is kept. That
 * same list backs items and is passed to the commit callback, so every commit call reports the
 * same snapshot.
 */
package ru.dalvoza.data.cart

import ru.dalvoza.domain.cart.ShortCartProduct

internal class CartEdit(apply: () -> List<ProductSizeCounts>,
                        commit: (List<ProductSizeCounts>) -> Unit) :
    PendingEdit {
    private val sizeCounts = apply()
    private val listener: (List<ProductSizeCounts>) -> Unit = commit

    /**
     * Each read builds a new ArrayList.
     */
    override val items: ArrayList<ShortCartProduct>
        get() = ArrayList(sizeCounts.toSizeQuantityLists())


    override fun commit() {
        listener(sizeCounts)
    }
}
