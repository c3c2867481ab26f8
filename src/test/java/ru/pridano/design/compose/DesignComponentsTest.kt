package ru.pridano.design.compose

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DesignComponentsTest {

    @Test
    fun baseButtonShowsItsTextAndReportsClicksOnlyWhileEnabled() {
        var clicks = 0
        val enabled = mutableStateOf(true)
        val host = ComposeHost {
            BaseButton(text = "Pay", onClick = { clicks++ }, style = BaseButtonStyle.OutlinedStyle, enabled = enabled.value)
        }
        assertTrue("Pay" in host.texts())
        host.tap("Pay")
        assertEquals(1, clicks)

        enabled.value = false
        host.idle()
        host.tap("Pay")
        assertEquals(1, clicks)
    }

    @Test
    fun qaButtonReportsClicks() {
        var clicks = 0
        val host = ComposeHost { QaButton(text = "Retry", onClick = { clicks++ }) }
        host.tap("Retry")
        assertEquals(1, clicks)
    }

    @Test
    fun errorScreenRetriesAndRevealsTheErrorMessageOnTap() {
        var retries = 0
        val host = ComposeHost {
            QaErrorScreenState(throwable = IllegalStateException("timeout"), onRetryClick = { retries++ })
        }
        val general = "Could not load the data. Check the connection and try again."
        assertTrue(general in host.texts())
        assertFalse("timeout" in host.texts())

        host.tap("Try again")
        assertEquals(1, retries)

        host.tap(general)
        assertTrue("timeout" in host.texts())
    }

}
