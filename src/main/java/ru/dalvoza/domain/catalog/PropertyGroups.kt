/*
 * Parcelable list of groups, each group a list of Property.
 */
package ru.dalvoza.domain.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PropertyGroups(
    val properties: List<List<Property>>
) : Parcelable
