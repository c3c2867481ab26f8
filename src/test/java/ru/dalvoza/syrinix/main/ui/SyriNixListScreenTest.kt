/*
 * Renders the list screen directly from a Ready state of two dates. It checks the title, the rows
 * and their emoji, and that a tap on a row calls that row's own onClick.
 */
package ru.dalvoza.syrinix.main.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.syrinix.main.presentation.ImportantDateViewModel
import ru.dalvoza.syrinix.main.presentation.ScreenState
import ru.pridano.design.compose.ComposeHost

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyriNixListScreenTest {

    @Test
    fun savedDatesAreListedWithTheirEmojiAndOpenOnTap() {
        val opened = mutableListOf<String>()
        // Each date's click records its id, and deletion does nothing.
        fun date(id: String, title: String, emoji: String) =
            ImportantDateViewModel(id, title, "08 March 1990", emoji, onClick = { opened += id }, onDeleteClick = {})
        // The second date has no emoji of its own.
        val models = ScreenState.Ready(listOf(date("1", "Birthday Anna", "B"), date("2", "Wedding Ivan", "")), {}, "")
        val host = ComposeHost { SyriNixListScreen(models = models, onBackPressed = {}) }

        // A date without an emoji of its own shows the default one.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Важные даты", "Birthday Anna", "Wedding Ivan", "B", "⭐")))
        // Only the tapped row's id is recorded.
        host.click("Wedding Ivan")
        assertEquals(listOf("2"), opened)
    }
}
