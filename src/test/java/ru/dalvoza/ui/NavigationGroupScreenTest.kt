/*
 * Builds a navigation group of two entries split by a separator and renders it. It checks that the
 * title and both entry labels appear, then that choosing the second entry runs only that entry's
 * lambda.
 */
package ru.dalvoza.ui

import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.navgroup.NavGroup
import ru.dalvoza.presentation.NavigationGroupScreenState
import ru.pridano.design.compose.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationGroupScreenTest {

    @Test
    fun theGroupShowsItsTitleAndEntriesAndReportsTheChosenEntry() {
        // Each entry appends its own key here, so the list shows which entries' actions ran and in
        // what order.
        val opened = mutableListOf<String>()
        val state = NavigationGroupScreenState(
            title = "Help",
            navGroupItems = persistentListOf(
                NavGroup.Present("Delivery", false, null) { opened += "delivery" },
                NavGroup.SeparatorItem,
                NavGroup.Present("Returns", false, null) { opened += "returns" },
            ),
        )
        val host = ComposeHost { NavigationGroupScreen(state = state, onCloseClick = {}) }

        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Help", "Delivery", "Returns")))
        // click runs the semantic click action instead of touching the screen, so where the entry
        // lies on screen doesn't matter.
        host.click("Returns")
        assertEquals(listOf("returns"), opened)
    }
}
