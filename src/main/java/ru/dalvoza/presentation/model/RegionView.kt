/*
 * Carries a region's id and name so screens can pass it in a Bundle.
 */
package ru.dalvoza.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.auth.Region

/**
 * A region as the region list shows it: its id and name.
 */
@Parcelize
data class RegionView(
    val id: String,
    val name: String,
) : Parcelable

/**
 * Copies only the id and name from the domain region.
 */
fun Region.asView(): RegionView = RegionView(id, name)
