/*
 * Parcelable result of the sorting sheet; NewSorting carries the chosen ShopSorting.
 */
package ru.dalvoza.shops.dialogs.sort

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface SortingAction : Parcelable {
    @Parcelize
    data class NewSorting(val sorting: ShopSorting) : SortingAction
}
