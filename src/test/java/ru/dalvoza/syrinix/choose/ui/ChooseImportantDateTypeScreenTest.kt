/*
 * Renders the type-choice screen directly in a ComposeHost, once for each screen state. Each
 * type's onClick, and the error state's retry, only record into local variables. The tests check
 * that the title stays on screen in both states and that taps reach those callbacks.
 */
package ru.dalvoza.syrinix.choose.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.syrinix.choose.presentation.ScreenState
import ru.dalvoza.syrinix.main.presentation.DateTypeViewModel
import ru.pridano.design.compose.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChooseImportantDateTypeScreenTest {

    @Test
    fun readyListShowsTheDateTypesAndReportsTheChosenOne() {
        val chosen = mutableListOf<String>()
        // Each pair becomes a row whose click records that row's id.
        val types = listOf("birthday" to "Birthday", "wedding" to "Wedding").map { (id, title) ->
            DateTypeViewModel(id = id, title = title, emoji = "*", onClick = { chosen += id })
        }
        val host = ComposeHost { ChooseImportantDateTypeScreen(onCloseClick = {}, state = ScreenState.Ready(types)) }
        assertTrue(host.texts().containsAll(listOf("Новая дата", "Birthday", "Wedding")))

        // The tap is made on the row's title text, and only that row's id is recorded.
        host.tap("Wedding")
        assertEquals(listOf("wedding"), chosen)
    }

    @Test
    fun errorStateKeepsTheTitleAndRetries() {
        var retries = 0
        val host = ComposeHost {
            // The lambda after the exception is the retry action that the button calls.
            ChooseImportantDateTypeScreen(onCloseClick = {}, state = ScreenState.Error(IllegalStateException("offline")) { retries++ })
        }
        assertTrue("Новая дата" in host.texts())
        host.tap("Попробовать ещё раз")
        assertEquals(1, retries)
    }
}
