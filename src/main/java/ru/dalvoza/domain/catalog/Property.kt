/*
 * Parcelable property with a name and its string values.
 */
package ru.dalvoza.domain.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Property(
    val name: String,
    val values: List<String>
) : Parcelable
