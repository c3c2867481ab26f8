/*
 * Parcelable data holder pairing a name and a banner type with a string value.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BannerNavigationItem(
    val name: String,
    val type: Banner.BannerType,
    val value: String
) : Parcelable
