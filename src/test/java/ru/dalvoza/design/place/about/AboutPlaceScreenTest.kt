/*
 * Renders AboutPlaceScreen in a ComposeHost with a Ready state. It checks that the title, address,
 * hours, badge text and distance appear, and that tapping the pick-up button calls
 * onPickThereClick exactly once.
 */
package ru.dalvoza.design.place.about

import geo.GeoPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pridano.design.compose.ComposeHost
import ru.pridano.design.compose.designsystem.BadgeColor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AboutPlaceScreenTest {

    @Test
    fun `a ready place shows its name, address, hours, badge and distance and reports the pick-up tap`() {
        // Counts calls, so a double delivery of the tap would show as 2.
        var picked = 0
        val host = ComposeHost {
            AboutPlaceScreen(
                AboutPlaceState.Ready(
                    id = "s1", title = "Mall shop", description = "1 Main St", workingTime = "10:00-22:00",
                    distance = "500 m", badge = AboutPlaceState.Badge(BadgeColor.GreenLight, "Open"),
                    location = GeoPoint(55.75, 37.61), metro = emptyList(), photos = emptyList(),
                    showMap = false, showPickThereButton = true, onMapClick = {}, onPickThereClick = { picked++ },
                ),
            )
        }

        assertTrue(host.texts().containsAll(listOf("Mall shop", "1 Main St", "10:00-22:00", "Open", "500 m")))
        // The button is found by its displayed Russian label.
        host.click("Заберу здесь")
        assertEquals(1, picked)
    }
}
