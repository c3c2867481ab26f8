/*
 * Runs the create-date store on its own, with a repository object that records every date sent to
 * it. The steps are intents followed by a main-looper idle, checked against the Ready state's
 * error texts. The name is checked first: the date error appears only once a name is given. Only
 * when both are present does a date reach addImportantDate, and the Created label is then
 * published.
 */
package ru.dalvoza.syrinix.create.domain

import android.os.Looper
import app.syrinix.ImportantDate
import app.syrinix.ImportantDateChange
import app.syrinix.ImportantDateType
import app.syrinix.NewImportantDate
import app.syrinix.SyriNixRepository2
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import ru.dalvoza.domain.Result2
import ru.dalvoza.syrinix.create.presentation.CreateImportantDateTypeView
import ru.dalvoza.syrinix.create.ui.ImportantDateArgs

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreateImportantDateTypeStoreTest {

    /**
     * Every NewImportantDate passed to addImportantDate, in order, so the test can show that the
     * rejected saves sent nothing.
     */
    private val sent = mutableListOf<NewImportantDate>()

    /**
     * Apart from recording adds, every call succeeds with empty results, and no change ever comes
     * from observeChanges.
     */
    private val repository = object : SyriNixRepository2 {
        override suspend fun refresh(): Result2<List<ImportantDateType>> = Result2.Success(emptyList())
        override suspend fun getSyriNix(): Result2<List<ImportantDate>> = Result2.Success(emptyList())
        override fun observeChanges(): Flow<ImportantDateChange> = emptyFlow()
        override suspend fun addImportantDate(newImportantDate: NewImportantDate): Result2<Unit> {
            sent += newImportantDate
            return Result2.Success(Unit)
        }
        override suspend fun deleteImportantDate(id: String): Result2<Unit> = Result2.Success(Unit)
    }

    /**
     * Runs the store's work posted to the main looper before the state is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun customDateNeedsANameAndADateBeforeItIsSent() {
        val context = RuntimeEnvironment.getApplication()
        // With this type the store asks for an event name before anything else.
        val customType = ImportantDateType(emptyList(), "", false, "Other", 0, "")
        val store = CreateImportantDateTypeStoreFactoryCreateClosure(
            CreateImportantDateTypeStoreFactory(DefaultStoreFactory(), CreateImportantDateTypeView(context), repository, ImportantDateArgs(customType))
        )
        val labels = mutableListOf<CreateImportantDateTypeStore.Label>()
        // Collects labels from the start, so the Created label cannot be missed.
        store.labels(observer { labels += it })
        // Casts on each call, so every assertion reads the current state.
        fun ready() = store.state as CreateImportantDateTypeStore.State.Ready

        store.accept(CreateImportantDateTypeStore.Intent2.CreateClick)
        idle()
        // With no name, the only error set is the event error.
        assertEquals("Введите название события", ready().errorEvent)

        store.accept(CreateImportantDateTypeStore.Intent2.ImportantDateNameChange("Anniversary"))
        idle()
        store.accept(CreateImportantDateTypeStore.Intent2.CreateClick)
        idle()
        assertEquals("", ready().errorEvent)
        // Once a name is given, the event error is cleared to "" and the date error takes its
        // place.
        assertEquals("Выберите дату", ready().errorDate)

        store.accept(CreateImportantDateTypeStore.Intent2.DateChange(LocalDate.of(2026, 6, 1)))
        idle()
        store.accept(CreateImportantDateTypeStore.Intent2.CreateClick)
        idle()
        // The date that was sent carries the chosen date, no second value, the typed name and an
        // empty last field.
        assertEquals(listOf(NewImportantDate(LocalDate.of(2026, 6, 1), null, "Anniversary", "")), sent)
        assertEquals(listOf<CreateImportantDateTypeStore.Label>(CreateImportantDateTypeStore.Label.Created), labels)
    }
}
