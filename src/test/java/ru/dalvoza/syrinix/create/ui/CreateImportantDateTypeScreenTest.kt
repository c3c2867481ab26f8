/*
 * Renders the create-date form directly from a hand-built Ready state. Both tests share the same
 * state and differ only in the date type, which decides whether the event name field is shown. The
 * save button goes straight to onImportantDateCreateClick.
 */
package ru.dalvoza.syrinix.create.ui

import app.syrinix.ImportantDateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.syrinix.create.presentation.ScreenState
import ru.pridano.design.compose.ComposeHost
import ru.pridano.design.compose.designsystem.InputState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreateImportantDateTypeScreenTest {

    /**
     * The state already carries the date error and empty inputs, and the dialog is closed, so the
     * form shows as it would after a save without a date.
     */
    private fun ready(type: ImportantDateType, onSave: () -> Unit) = ScreenState.Ready(
        dateType = type,
        errorDate = "Выберите дату",
        errorEvent = "",
        textFieldEventState = InputState("") {},
        textFieldPersonState = InputState("") {},
        textFieldDateState = InputState("") {},
        isDateDialog = false,
        showDateDialog = {},
        onImportantDateCreateClick = onSave,
    )

    @Test
    fun anOwnDateAsksForTheEventNameShowsTheDateErrorAndSaves() {
        var saves = 0
        // Not shortlisted: with this type the form asks for an event name and whose date it is.
        val own = ImportantDateType(emptyList(), "", false, "Своя дата", -1, "*")
        val host = ComposeHost { CreateImportantDateTypeScreen(onCloseClick = {}, state = ready(own) { saves++ }) }

        // The texts are passed as the failure message, so a failed run shows what was actually on
        // screen.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Новая дата", "Своя дата", "Название события", "Чья дата", "Выберите дату")))
        // Save calls the callback as it stands; no check is made in the screen itself.
        host.click("Сохранить")
        assertEquals(1, saves)
    }

    @Test
    fun aTypeFromTheListNeedsNoEventName() {
        val birthday = ImportantDateType(emptyList(), "t1", true, "Birthday", 1, "B")
        val host = ComposeHost { CreateImportantDateTypeScreen(onCloseClick = {}, state = ready(birthday) {}) }

        assertTrue("Birthday" in host.texts())
        // For a shortlisted type from the list, the event name field is left out.
        assertFalse("Название события" in host.texts())
    }
}
