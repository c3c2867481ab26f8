/*
 * Checks that the bank search presenter searches only a query that has stayed unchanged long
 * enough, and that an empty result turns on the empty state. Time runs on a TestScheduler that
 * moves only when the test advances it. The bank data source is a proxy that records each query.
 * The @Before method plays the whole scenario, so the test only asserts what was recorded.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.customer.presentation.profile.reclamation.reclamation.TrampolineSchedulers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.common.BankAccountDetails
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.common.SearchUseCase
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectBankAccountDetailsPresenterTest {

    /**
     * A virtual clock: nothing scheduled on it runs until advanceTimeBy is called.
     */
    private val time = TestScheduler()
    private val queries = mutableListOf<Any?>()
    /**
     * Only loadById is answered. It records the query and returns one bank for "sber" and an empty
     * list for anything else. Other methods return null.
     */
    private val banks = Proxy.newProxyInstance(CommonDataSource::class.java.classLoader, arrayOf(CommonDataSource::class.java)) { _, method, args ->
        if (method.name == "loadById") {
            queries += args[0]
            Single.just(if (args[0] == "sber") listOf(BankAccountDetails("Sberbank", "044525225", "30101810400000000225")) else emptyList())
        } else null
    } as CommonDataSource
    private val view = RecordingView()

    @get:Rule
    val schedulers = TrampolineSchedulers()

    /**
     * Runs the whole scenario once before the test method.
     */
    @Before
    fun searchTwice() {
        // From here on, every request for the computation scheduler gets the virtual clock, so
        // time-based waits in the presenter follow advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        SelectBankAccountDetailsPresenter(RxSchedulers(), SearchUseCase(banks)).also {
            it.view = view
            it.start()
            // "s" and then "sber" come with no time passing in between, so only "sber" reaches the
            // data source.
            it.onQueryChanged("s")
            it.onQueryChanged("sber")
            // Moving the clock on lets the settled "sber" query run. "nothing" is then typed and
            // given the same time.
            time.advanceTimeBy(650, TimeUnit.MILLISECONDS)
            it.onQueryChanged("nothing")
            time.advanceTimeBy(650, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun onlyTheSettledQueryIsSearchedAndAnEmptyAnswerShowsTheEmptyState() {
        // Two searches were made, and the view got one list per search: one bank, then none. The
        // last, empty one left the empty state visible.
        assertEquals(listOf<Any?>("sber", "nothing"), queries)
        assertEquals(listOf(listOf("Sberbank" to "044525225"), emptyList()), view.shown.map { list -> list.map { it.name to it.bic } })
        assertEquals(true, view.emptyStateVisible)
    }

    private class RecordingView : BankDetailsView {
        val shown = mutableListOf<List<BankAccountDetailsView>>()
        var emptyStateVisible: Boolean? = null

        override fun showSelectedDetails(details: BankAccountDetailsView) = Unit
        override fun hideProgress() = Unit
        override fun showProgress() = Unit
        override fun setEmptyStateVisible(isVisible: Boolean) { emptyStateVisible = isVisible }
        override fun showBankAccounts(bankAccounts: List<BankAccountDetailsView>) { shown += bankAccounts }
    }
}
