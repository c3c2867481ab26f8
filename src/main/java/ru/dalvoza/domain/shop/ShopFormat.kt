/*
 * A parcelable plain class, not a data class, so two formats with equal fields are not equal and
 * there is no generated copy or toString.
 */
package ru.dalvoza.domain.shop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The shop's format (store, flagship ...), with the name and icon to show.
 */
@Parcelize
class ShopFormat(
    val type: ShopFormatType,
    val name: String,
    val iconUrl: String?,
) : Parcelable {

    enum class ShopFormatType {
        STORE,
        FLAGSHIP,
        OTHER,
    }
}
