package ru.dalvoza.favorites.list.product

import android.content.Context
import ru.pridano.customer.R

/**
 * Holds one Context passed in at construction.
 */
class ContextHolder(
    val context: Context,
) {
    /** The notice shown once a product is added to a favourite list. */
    val addedToListMessage: String get() = context.getString(R.string.favorite_list_product_added)
}
