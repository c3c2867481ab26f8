package ru.dalvoza.domain.profile.employee

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The entries below a menu entry, under that entry's title.
 */
@Parcelize
data class NavGroupItemList(
    val title: String,
    val items: List<NavigationEntry>,
) : Parcelable
