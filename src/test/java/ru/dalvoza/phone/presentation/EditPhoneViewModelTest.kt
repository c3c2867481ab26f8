/*
 * Drives EditPhoneViewModelImpl over a real store made by EditPhoneStoreFactory. Typed text
 * becomes an offered entry in the Ready state's contacts. Picking a contact either sends a
 * SelectedContact label with the number rewritten, or, when the number is too short, puts it back
 * into the field. Labels are collected on Dispatchers.Unconfined, so the collector runs inline and
 * catches anything sent during onSelectContact before it is cancelled.
 */
package ru.dalvoza.phone.presentation

import org.robolectric.RuntimeEnvironment
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.phone.domain.EditPhoneStoreFactory
import ru.pridano.design.compose.designsystem.BaseContactState

/** The phone screen: typed digits are offered as a number of their own and picked from there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditPhoneViewModelTest {

    /**
     * JUnit makes a new test class instance per test, so each test starts with its own view model
     * and store.
     */
    private val viewModel = EditPhoneViewModelImpl(
        { phone -> EditPhoneStoreFactory(DefaultStoreFactory(), phone) },
        ResourceManager(RuntimeEnvironment.getApplication()),
        "",
        InstanceKeeperDispatcher(),
    )

    /**
     * The cast throws if the screen is in any state other than Ready.
     */
    private fun ready() = viewModel.screenStates().value as ScreenState.Ready

    @Test
    fun typedDigitsAreOfferedAsANumberAndAnIncompleteOneGoesBackToTheField() {
        ready().phoneTextFieldState.onValueChange("Ivan")
        // Letters alone offer no entry.
        assertEquals(emptyList<String>(), ready().contacts.map { it.id })

        ready().phoneTextFieldState.onValueChange("Ivan 8-912")
        val offered = ready().contacts.single()
        // The entry built from typed text has the id "-1" and no name, unlike a real contact such
        // as the one with id "1" below.
        assertEquals("-1", offered.id)
        assertEquals(null, offered.name)

        // Too few digits for a phone number: no number is handed on, the field takes the entry.
        val labels = mutableListOf<Any>()
        // Unconfined runs the collector at once on this thread, so the label flow is collected
        // before the selection happens.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.labels().collect { labels += it } }
        ready().onSelectContact(offered)
        collecting.cancel()

        assertEquals(emptyList<Any>(), labels)
        assertEquals(offered.phone, ready().phoneTextFieldState.text.value)
    }

    @Test
    fun aContactsNumberWrittenWithALeading8IsHandedOnWith7() {
        val labels = mutableListOf<Any>()
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.labels().collect { labels += it } }
        ready().onSelectContact(BaseContactState(id = "1", name = "Ivan", image = null, phone = "8 (912) 345-67-89"))
        collecting.cancel()

        // The leading 8 becomes +7, and the rest of the number's formatting is kept as written.
        assertEquals(listOf(EditPhoneViewModel.EditPhoneIntent.SelectedContact("+7 (912) 345-67-89")), labels)
    }
}
