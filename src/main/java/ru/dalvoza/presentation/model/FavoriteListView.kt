/*
 * Holds a favourite list's id, name and display flags so it can be passed between screens in a
 * Bundle.
 */
package ru.dalvoza.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.catalog.favorite.FavoriteList

/**
 * A favourite list as the favourites screens show it and hand it on between screens.
 */
@Parcelize
data class FavoriteListView(
    val id: String,
    val name: String,
    /** The owner's name, shown under the products of a list shared by someone else. */
    val description: String? = null,
    /** A list the shop offers: the customer can't save it. */
    val featured: Boolean = false,
) : Parcelable

/**
 * Only id and name are copied, so lists built here always have a null description and featured set
 * to false.
 */
fun FavoriteList.asView(): FavoriteListView = FavoriteListView(id, name)
