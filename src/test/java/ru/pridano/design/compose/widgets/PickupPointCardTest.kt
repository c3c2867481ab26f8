/*
 * Renders a pickup-point card for a point with one nearby station and a delivery slot. It checks
 * the name, address, hours, station, distance and delivery label shown, and that tapping the name
 * calls onPickupPointClick once.
 */
package ru.pridano.design.compose.widgets

import delivery2.DeliverySlot
import geo.GeoPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import pickuppoint.PickupPoint
import ru.dalvoza.domain.pickup_point.PickupPointType
import ru.dalvoza.domain.shop.ShopSuggestion2
import ru.dalvoza.domain.shop.ShopTag
import ru.pridano.design.compose.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PickupPointCardTest {

    @Test
    fun showsThePointItsDateAndMetroAndReportsClicks() {
        var clicks = 0
        // Positional arguments, in order: id, external id, type, coordinates, name, address, city,
        // hours, a flag, an empty list and the nearby stations. The station's distance of 500.0 is
        // expected as "500 м", whole metres without decimals.
        val point = PickupPoint(
            "1", "ext-1", PickupPointType.PICKUP_POINT, GeoPoint(59.9, 30.3), "Point on Nevsky", "Nevsky 1", "St Petersburg",
            "10:00-22:00", false, emptyList(), listOf(ShopSuggestion2(ShopTag("D6083B", "Line 1"), "Vosstaniya", 500.0)),
        )
        val host = ComposeHost {
            PickupPointCard(
                pickupPoint = point,
                deliveryDateDetails = DeliverySlot(LocalDateTime.of(2026, 3, 5, 12, 0), 0.0),
                isBordered = true,
                isArrowVisible = true,
                onPickupPointClick = { clicks++ },
            )
        }
        val texts = host.texts()
        // Passing the full text list as the message shows what was rendered whenever a text is
        // missing.
        assertTrue(texts.toString(), listOf("Point on Nevsky", "Nevsky 1", "10:00-22:00", "Vosstaniya", "500 м").all { it in texts })
        // The delivery label is expected to read "после" followed by the slot's day of month and
        // month name.
        assertTrue(texts.toString(), "после 5 March" in texts)

        host.tap("Point on Nevsky")
        assertEquals(1, clicks)
    }
}
