/*
 * Renders the name-suggestion screen in its Ready state and checks two things. The title and every
 * suggested name must reach the screen's text, and a real tap on one name must pass that exact
 * PersonResult to the state's onSelectPerson callback.
 */
package ru.dalvoza.ui

import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.PersonResult
import ru.dalvoza.domain.profile.suggestions.PersonGender
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import ru.dalvoza.presentation.NameSuggestionsScreenState
import ru.pridano.design.compose.ComposeHost
import ru.pridano.design.compose.designsystem.InputState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NameSuggestionsScreenTest {

    @Test
    fun readyStateListsTheSuggestionsAndHandsOnThePickedPerson() {
        val anna = PersonResult("Anna", PersonNameType.NAME, PersonGender.FEMALE)
        val anton = PersonResult("Anton", PersonNameType.NAME, PersonGender.MALE)
        // Collects what onSelectPerson receives. The final assertion expects exactly one entry, so
        // a tap that fired twice or hit the wrong row fails the test.
        val picked = mutableListOf<PersonResult>()
        val state = NameSuggestionsScreenState.Ready(
            labelTextField = "Name",
            textFieldState = InputState("An") {},
            nameSuggestions = persistentListOf(anna, anton),
            onApply = {},
            onSelectPerson = { picked += it },
        )
        val host = ComposeHost { NameSuggestionsScreen("Suggestions", state, onCloseClick = {}) }

        assertTrue(host.texts().containsAll(listOf("Suggestions", "Anna", "Anton")))
        // tap sends a touch to the row's centre, so this also checks that the row receives touches
        // there, not only that it has a click action.
        host.tap("Anton")
        assertEquals(listOf(anton), picked)
    }
}
