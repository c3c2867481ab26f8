/*
 * Builds the phone store from EditPhoneStoreFactory with no view model or backend. It checks that
 * the store starts Ready with the given phone and an empty list, that ChangePhoneOrName replaces
 * the text, and that Retry outside an error state changes nothing.
 */
package ru.dalvoza.phone.domain

import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.phone.domain.EditPhoneStore.Intent
import ru.dalvoza.phone.domain.EditPhoneStore.State

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditPhoneStoreTest {

    @Test
    fun startsReadyWithThePhoneAndTakesTypedTextWhileRetryOutsideErrorDoesNothing() {
        val store = EditPhoneStoreFactory(DefaultStoreFactory(), "+79001234567").create()
        assertEquals(State.Ready("+79001234567", persistentListOf()), store.state)

        store.accept(Intent.ChangePhoneOrName("Ivan"))
        assertEquals(State.Ready("Ivan", persistentListOf()), store.state)

        // Equality of the whole Ready value shows that Retry kept both the text and the list.
        store.accept(Intent.Retry)
        assertEquals(State.Ready("Ivan", persistentListOf()), store.state)
    }
}
