/*
 * Checks the size dropdown and the app-bar button by tapping them. The dropdown shows its text and
 * calls onSelectSize only while enabled; the button calls onClick once per tap.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pridano.design.compose.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DropdownAndAppBarButtonTest {

    @Test
    fun dropdownShowsTheChosenSizeAndOpensOnlyWhileEnabled() {
        var opened = 0
        val enabled = mutableStateOf(true)
        val host = ComposeHost { QaDropdown(text = "Size 17", onSelectSize = { opened++ }, enabled = enabled.value) }
        assertTrue("Size 17" in host.texts())
        host.tap("Size 17")
        assertEquals(1, opened)

        // Disabling goes through state read in composition. idle recomposes before the tap, which
        // must then leave the count at 1.
        enabled.value = false
        host.idle()
        host.tap("Size 17")
        assertEquals(1, opened)
    }

    @Test
    fun appBarButtonShowsItsTextAndReportsClicks() {
        var clicks = 0
        val host = ComposeHost { AppBarButton(text = "Cancel", onClick = { clicks++ }) }
        host.tap("Cancel")
        assertEquals(1, clicks)
    }
}
