/*
 * Runs `PageReceiver.startPaging` against scripted page loads and records every callback it fires
 * as a string in `events`, in order. The handed-over `PagedList` is kept in `list`. Setup swaps
 * the io and main-thread schedulers for trampoline, so loads, transforms and callbacks all finish
 * synchronously inside `start` or `loadAround`. The tests check the appended second page and the
 * order of callbacks, and that empty, failing and not-found first pages each reach their own
 * callback.
 */
package ru.dalvoza.presentation.base.recyclerview.paging

import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.common.Page

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PageReceiverTest {

    private val events = mutableListOf<String>()
    private var list: PagedList<Any?>? = null

    @Before
    fun setUp() {
        // Trampoline runs work on the calling thread, so assertions right after `start` see
        // finished results.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        // Resets the plugins so later tests get the default schedulers back.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Each callback appends to `events`. The transformer upper-cases items, so "a" arrives in the
     * list as "A".
     */
    private fun start(pages: (Int) -> Single<Page<String>>) {
        PageReceiver(CompositeDisposable(), RxSchedulers(), 2).startPaging(
            pageLoader = { page -> events += "load $page"; pages(page) },
            itemsTransformer = { _, items -> Single.just(items.map { it.uppercase() }) },
            pagedListReceiveInvoker = { list = it },
            loadingStateInvoker = { events += "footer $it" },
            emptyStateInvoker = { events += "empty" },
            errorStateInvoker = { events += "error ${it.message}" },
            notFoundStateInvoker = { events += "not found" },
            initialLoadStateInvoker = { events += "loaded" },
            beforeInitialLoadInvoker = { events += "before" },
        )
    }

    @Test
    fun firstPageThenNextPageAppendedUntilTheCountIsReached() {
        // Page 1 gives two items and page 2 gives one, and both report a total of 3. After 3 items
        // no further page is asked for.
        start { page -> Single.just(if (page == 1) Page(listOf("a", "b"), 3) else Page(listOf("c"), 3)) }

        assertEquals(listOf("A", "B"), list!!.toList())
        // Reading near the end of the first page triggers the load of page 2.
        list!!.loadAround(1)

        assertEquals(listOf("A", "B", "C"), list!!.toList())
        // The footer state is reported only for the later page: PROCESS after "load 2", then null
        // once it arrives. "loaded" fires only for the first page.
        assertEquals(listOf("before", "load 1", "loaded", "load 2", "footer PROCESS", "footer null"), events)
    }

    @Test
    fun emptyErrorAndNotFoundFirstPages() {
        // The three runs share `events`. Each begins with "before" and "load 1" and then reaches
        // one outcome: an empty page with count 0 gives "empty".
        start { Single.just(Page(emptyList(), 0)) }
        start { Single.error(IllegalStateException("down")) }
        // `NotFoundException` goes to the not-found callback rather than the general error
        // callback.
        start { Single.error(NotFoundException("gone")) }

        assertEquals(
            listOf("before", "load 1", "empty", "before", "load 1", "error down", "before", "load 1", "not found"),
            events
        )
    }
}
