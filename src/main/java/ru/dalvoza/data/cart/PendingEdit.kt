package ru.dalvoza.data.cart

import ru.dalvoza.domain.cart.ShortCartProduct

/**
 * Special class for several changes in cart.
 *
 * Allows to edit cart in any way with single commit.
 */
internal interface PendingEdit {
    /**
     * Flattened size quantities built from the edit's snapshot.
     */
    val items: ArrayList<ShortCartProduct>

    /**
     * Commits cart edits.
     */
    fun commit()
}
