/*
 * Checks how BroadcastEventBridge sends a page's event name and JSON params to the handler
 * registered for that event.
 */
package ru.dalvoza.presentation.webpage

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BroadcastEventBridgeTest {

    @Test
    fun pageEventReachesItsHandlerWithItsParams() {
        val handled = mutableListOf<String>()
        val bridge = BroadcastEventBridge(
            mapOf(BroadcastEvent.CLOSE to BroadcastEventHandler { event, params -> handled += "$event ${params.optString("reason")}" })
        )

        // " Close " still reaches the CLOSE handler, so the name is trimmed and matched regardless
        // of case; the call returns true.
        assertTrue(bridge.onBroadcastEvent(" Close ", """{"reason":"done"}"""))
        // An event with no registered handler also returns true, and no handler runs.
        assertTrue(bridge.onBroadcastEvent("open", "{}"))

        assertEquals(listOf("CLOSE done"), handled)
    }

    @Test(expected = JSONException::class)
    fun invalidParamsAreRefused() {
        // Params are parsed as JSON even with no handlers registered, so text that is not JSON
        // throws.
        BroadcastEventBridge(emptyMap()).onBroadcastEvent("close", "not json")
    }
}
