/*
 * Renders ClusteredMarkersMap in a ComponentActivity with two highlighted markers and checks the
 * camera of the ClusteredMarkersMapView it hosts. The camera is expected to centre between the
 * markers. FocusRequest events pushed through a shared flow then change the zoom by one step and
 * back. The view is found by a recursive search of the decor view, and after each change the
 * looper clock moves half a second so compose and camera updates settle.
 */
package ru.dalvoza.presentation.map.compose

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.map.Marker
import geo.GeoPoint
import java.time.Duration
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.presentation.map.ClusteredMarkerLayer
import ru.dalvoza.presentation.map.ClusteredMarkersMapView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClusteredMarkersMapTest {

    /**
     * Moves the clock on by 500 ms instead of only idling, so delayed work such as camera moves
     * also runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * Returns the first ClusteredMarkersMapView found depth-first, or null if the tree holds none.
     */
    private fun View.mapView(): ClusteredMarkersMapView? = this as? ClusteredMarkersMapView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).mapView() } }

    @Test
    fun `the map frames its highlighted markers and the plus and minus buttons' events zoom in and out a step`() {
        // One buffered slot lets tryEmit succeed even when no collector is waiting at that moment.
        val events = MutableSharedFlow<FocusRequest>(extraBufferCapacity = 1)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ClusteredMarkersMap(
                layers = persistentListOf(
                    ClusteredMarkerLayer(
                        "shops",
                        persistentListOf(Marker("1", GeoPoint(55.70, 37.50), true) {}, Marker("2", GeoPoint(55.80, 37.60), true) {}),
                    )
                ),
                highlightedMarkerIds = persistentSetOf("1", "2"),
                onMapEvent = events,
            )
        }
        idle()
        val map = checkNotNull(activity.window.decorView.mapView()) { "no map view" }.map
        val framed = map.cameraPosition
        // 55.75 and 37.55 are the midpoints of the two markers, between 55.70 and 55.80 and
        // between 37.50 and 37.60.
        assertEquals(55.75, framed.target.latitude, 1e-6)
        assertEquals(37.55, framed.target.longitude, 1e-6)
        // A zoom above 1 shows the camera was moved in to frame the markers.
        assertTrue(framed.zoom > 1f)

        // FocusAll is expected to zoom in by one step from the framed zoom, and FocusReset to
        // return to it.
        events.tryEmit(FocusRequest.FocusAll)
        idle()
        assertEquals(framed.zoom + 1f, map.cameraPosition.zoom, 1e-4f)
        events.tryEmit(FocusRequest.FocusReset)
        idle()
        assertEquals(framed.zoom, map.cameraPosition.zoom, 1e-4f)
    }
}
