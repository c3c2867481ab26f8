/*
 * A plain class, not a data class, with Parcelize writing url, title, variants and type; two
 * photos are equal only when they are the same object.
 */
package ru.dalvoza.domain.shop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.common.ImageVariant

/**
 * A shop photo with its scaled variants; LOCATION photos show how to find the shop.
 */
@Parcelize
class TypedPhoto(
    val url: String,
    val title: String?,
    val scaled: List<ImageVariant>,
    val type: ShopPhotoType,
) : Parcelable {

    enum class ShopPhotoType {
        LOCATION,
        OTHER,
    }
}
