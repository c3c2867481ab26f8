/*
 * Models the about-place screen as Ready content with callbacks, Loading, or Error carrying a
 * retry callback.
 */
package ru.dalvoza.design.place.about

import geo.GeoPoint
import ru.dalvoza.domain.common.ScaledImage
import ru.dalvoza.domain.shop.ShopSuggestion2
import ru.pridano.design.compose.designsystem.BadgeColor

/**
 * Not sealed, so a when over this type needs an else branch.
 */
interface AboutPlaceState {
    data class Badge(
        val colors: BadgeColor,
        val text: String
    )

    /**
     * Data-class equality also compares the two lambdas, so fresh lambdas make otherwise equal
     * Ready states unequal.
     */
    data class Ready(
        val id: String,
        val title: String,
        val description: String?,
        val workingTime: String,
        val distance: String?,
        val badge: Badge?,
        val location: GeoPoint,
        val metro: List<ShopSuggestion2>,
        val photos: List<ScaledImage>,
        val showMap: Boolean,
        val showPickThereButton: Boolean,
        val onMapClick: () -> Unit,
        val onPickThereClick: () -> Unit,
    ) : AboutPlaceState

    object Loading : AboutPlaceState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit
    ) : AboutPlaceState
}
