/*
 * Builds ProductListView objects from ProductGroup, one at a time or as a list.
 */
package ru.dalvoza.presentation.model

import app.catalog.ProductGroup

fun ProductGroup.toProductListView(): ProductListView {
    // Arguments go by position: description becomes note, isShared becomes featured, and pin
    // becomes badge.
    return ProductListView(
        id,
        name,
        products,
        description,
        isShared,
        pin
    )
}

fun List<ProductGroup>.toProductListViews(): ArrayList<ProductListView> {
    return mapTo(ArrayList<ProductListView>(size)) { it.toProductListView() }
}
