package ru.dalvoza.presentation.model

import ru.dalvoza.domain.catalog.favorite.FavoriteList

/** The customer's favourite lists as the lists page shows them (a list carries no products here). */
@JvmName("favoriteListsToProductListViews")
fun List<FavoriteList>.toProductListViews(): ArrayList<ProductListView> =
    mapTo(ArrayList()) { ProductListView(it.id, it.name, emptyList(), null, false, null) }
