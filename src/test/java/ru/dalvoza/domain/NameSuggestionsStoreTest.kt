/*
 * Checks the name suggestions store built by NameSuggestionsStoreFactory with the starting text
 * "Ir". Each typed name is put into the state at once, but suggestions are asked for only once
 * typing has paused, timed on the main looper's clock. The ProfileDataSource proxy answers every
 * suggestNames call with one suggestion, the typed text plus "a", and records the text in asked.
 * This lets the test see which texts reached the data source and when they did.
 */
package ru.dalvoza.domain

import android.os.Looper
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.PersonResult
import ru.dalvoza.domain.NameChangeStore.NameChangeIntent
import ru.dalvoza.domain.NameChangeStore.NameChangeState
import ru.dalvoza.domain.profile.ProfileDataSource
import ru.dalvoza.domain.profile.suggestions.NameSuggestion
import ru.dalvoza.domain.profile.suggestions.PersonGender
import ru.dalvoza.domain.profile.suggestions.PersonNameType

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NameSuggestionsStoreTest {

    private val asked = mutableListOf<String>()

    /** Answers suggestNames with one suggestion per typed text; nothing else is called. */
    private val profile = Proxy.newProxyInstance(
        ProfileDataSource::class.java.classLoader, arrayOf(ProfileDataSource::class.java),
    ) { _, method, args ->
        check(method.name == "suggestNames") { method.name }
        val typed = args[0] as String
        asked += typed
        Result2.Success(listOf(NameSuggestion(typed + "a", "Petrov", "", PersonGender.FEMALE)))
    } as ProfileDataSource

    /**
     * The type is given as a string; "NAME" produces a state with PersonNameType.NAME.
     */
    private fun store(type: String) =
        NameSuggestionsStoreFactoryCreateClosure(NameSuggestionsStoreFactory(profile, DefaultStoreFactory(), "Ir", type))

    /**
     * idleFor moves the looper's clock forward by the given milliseconds and runs every task that
     * has become due; with 0 it runs only what is due now.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun typedNameIsShownAtOnceAndOnlyTheLastOneIsAskedForSuggestions() {
        val store = store("NAME")
        idle()
        assertEquals(NameChangeState.Ready(PersonResult("Ir", PersonNameType.NAME, null), kotlinx.collections.immutable.persistentListOf()), store.state)

        store.accept(NameChangeIntent.ChangeName(PersonResult("Iri", PersonNameType.NAME, null)))
        store.accept(NameChangeIntent.ChangeName(PersonResult("Irin", PersonNameType.NAME, null)))
        assertEquals("Irin", (store.state as NameChangeState.Ready).person.name)
        // After 299 ms nothing has been asked yet. The second change replaced the wait started by
        // the first, and the second wait has not yet run out.
        idle(299)
        assertEquals(emptyList<String>(), asked)

        // One more millisecond reaches 300 ms. Only "Irin" is asked, and its answer "Irina"
        // becomes the only suggestion.
        idle(1)
        assertEquals(listOf("Irin"), asked)
        assertEquals(listOf("Irina"), (store.state as NameChangeState.Ready).nameSuggestions.map { it.name })
    }

}
