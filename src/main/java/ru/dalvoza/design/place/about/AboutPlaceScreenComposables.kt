/*
 * Holds two composable lambdas: a public empty one and a private one that renders AboutPlaceScreen
 * with a fixed Ready state. The sample state sets both the map and pick-there flags, and has a
 * badge, three photos and no-op callbacks.
 */
package ru.dalvoza.design.place.about

import androidx.compose.runtime.Composable
import geo.GeoPoint
import ru.dalvoza.domain.common.ScaledImage
import ru.pridano.design.compose.designsystem.BadgeColor
import ru.pridano.design.compose.widgets.sampleShop

/**
 * Singleton, so each lambda is built once, when the object is first accessed.
 */
object AboutPlaceScreenComposables {
    /**
     * Draws nothing and keeps no state, so calling it adds no UI.
     */
    val emptyContent: @Composable () -> Unit = {}

    // Preview content with sample data
    private val previewContent: @Composable () -> Unit = {
        AboutPlaceScreen(
            AboutPlaceState.Ready(
                id = "sfasf",
                title = "ТЦ Пример, Ювелирный магазин",
                description = "г. Примерск, ул. Примерная, д. 1",
                workingTime = "Ежедневно 10:00-22:00",
                distance = "500 м",
                badge = AboutPlaceState.Badge(
                    text = "Сейчас ",
                    colors = BadgeColor.GreenLight
                ),
                location = GeoPoint(76.916691, 43.235678),
                metro = sampleShop().metroStations,
                photos = listOf("", "", "").map { ScaledImage(it, "", null, emptyList()) },
                showMap = true,
                showPickThereButton = true,
                onMapClick = {},
                onPickThereClick = {}
            )
        )
    }
}
