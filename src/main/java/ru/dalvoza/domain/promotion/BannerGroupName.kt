package ru.dalvoza.domain.promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The server key of a group of banner places (a home page); passed to screens as an argument.
 */
@Parcelize
data class BannerGroupName(val key: String) : Parcelable
