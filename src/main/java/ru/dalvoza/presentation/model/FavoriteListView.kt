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
) : Parcelable

fun FavoriteList.asView(): FavoriteListView = FavoriteListView(id, name)
