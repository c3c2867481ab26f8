package ru.dalvoza.presentation.model

import ru.dalvoza.domain.auth.Region

/**
 * A region as the region list shows it: its id and name.
 */
data class RegionView(
    val id: String,
    val name: String,
)

fun Region.asView(): RegionView = RegionView(id, name)
