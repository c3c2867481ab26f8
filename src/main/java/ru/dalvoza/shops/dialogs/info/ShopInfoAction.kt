/*
 * Describes the three shop actions the shop info dialog can report; each carries its Shop and is
 * Parcelable, and internal constructors restrict creation to this module.
 */
package ru.dalvoza.shops.dialogs.info

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.shop.Shop

/**
 * Action that can be performed on shopInfo dialog
 */
sealed interface ShopInfoAction : Parcelable {

    @Parcelize
    data class OpenDetails internal constructor(
        val shop: Shop,
    ) : ShopInfoAction

    @Parcelize
    data class MakeRoute internal constructor(
        val shop: Shop,
    ) : ShopInfoAction


    @Parcelize
    data class HowToGetThere internal constructor(
        val shop: Shop,
    ) : ShopInfoAction

}
