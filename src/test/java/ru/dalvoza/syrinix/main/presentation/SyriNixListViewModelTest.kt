/*
 * Builds the list view model through its presenter factory, with the store factory supplied by an
 * inline component and a repository object. The repository returns two types and whatever dates
 * the test sets. After the main looper idles, the model's value is cast to the state expected for
 * those dates. With no dates, the empty state offers sample types; with dates, each row is built
 * from the saved date and its type.
 */
package ru.dalvoza.syrinix.main.presentation

import android.os.Looper
import app.syrinix.ImportantDate
import app.syrinix.ImportantDateChange
import app.syrinix.ImportantDateType
import app.syrinix.NewImportantDate
import app.syrinix.SyriNixRepository2
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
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
import ru.dalvoza.syrinix.main.domain.SyriNixListStoreFactory
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyriNixListViewModelTest {

    /**
     * Only birthday is shortlisted; the other constructor fields follow the repository's type.
     */
    private val birthday = ImportantDateType(emptyList(), "1", true, "Birthday", 0, "B")
    private val wedding = ImportantDateType(emptyList(), "2", false, "Wedding", 1, "W")
    /**
     * Read by getSyriNix at the moment of the call, so a test sets it before building the view
     * model.
     */
    private var dates = emptyList<ImportantDate>()

    private val repository = object : SyriNixRepository2 {
        override suspend fun refresh(): Result2<List<ImportantDateType>> = Result2.Success(listOf(birthday, wedding))
        override suspend fun getSyriNix(): Result2<List<ImportantDate>> = Result2.Success(dates)
        override fun observeChanges(): Flow<ImportantDateChange> = emptyFlow()
        override suspend fun addImportantDate(newImportantDate: NewImportantDate): Result2<Unit> = Result2.Success(Unit)
        override suspend fun deleteImportantDate(id: String): Result2<Unit> = Result2.Success(Unit)
    }

    private fun viewModel(): SyriNixListViewModel {
        val view = SyriNixListView(RuntimeEnvironment.getApplication())
        // The component hands out the same store factory every time, and the dependencies below
        // return this component and the same view.
        val component = object : SyriNixListStoreFactory.Component {
            override val storeFactory = SyriNixListStoreFactory(DefaultStoreFactory(), view, repository)
        }
        return SyriNixPresenterFactory(SyriNixDependencies({ component }, { view })).create(InstanceKeeperDispatcher())
    }

    @Test
    fun noDatesOffersAnotherDateFirstThenTheShortlistedTypes() {
        val models = viewModel().models
        shadowOf(Looper.getMainLooper()).idle()

        val empty = models.value as ScreenState.Empty
        // With no dates the offer begins with "Другая дата" and then lists only the shortlisted
        // types, so Wedding is left out.
        assertEquals(listOf("Другая дата", "Birthday"), empty.sampleDates.map { it.title })
    }

    @Test
    fun savedDatesAreListedWithTheirTypeIconAndADayMonthYearDate() {
        val locale = Locale.getDefault()
        // The US locale gives an English month name, and finally restores the old default so other
        // tests keep it.
        Locale.setDefault(Locale.US)
        try {
            dates = listOf(ImportantDate("7", LocalDate.of(2026, 3, 5), wedding, "Wedding", "Anna"))
            val models = viewModel().models
            shadowOf(Looper.getMainLooper()).idle()

            val row = (models.value as ScreenState.Ready).dates.single()
            // The title joins the type's name and the person, "Wedding Anna". The date is written
            // as a two-digit day, the full month name and the year, and the emoji is the type's
            // icon.
            assertEquals(listOf("Wedding Anna", "05 March 2026", "W"), listOf(row.title, row.date, row.emoji))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
