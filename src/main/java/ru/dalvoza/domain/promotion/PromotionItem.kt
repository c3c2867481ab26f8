/*
 * A sealed, parcelable pair of singleton variants, ThreeItems and FourItems, carrying no data.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface PromotionItem : Parcelable {

    @Parcelize
    data object ThreeItems : PromotionItem

    @Parcelize
    data object FourItems : PromotionItem
}
