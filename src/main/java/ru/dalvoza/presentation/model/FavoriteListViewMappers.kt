package ru.dalvoza.presentation.model

import ru.dalvoza.domain.catalog.favorite.FavoriteList

/** The customer's favourite lists as the lists page shows them with their products. */
@JvmName("favoriteListsToProductListViews")
fun List<FavoriteList>.toProductListViews(): ArrayList<ProductListView> =
    mapTo(ArrayList()) { ProductListView(it.id, it.name, it.products, null, false, null) }
