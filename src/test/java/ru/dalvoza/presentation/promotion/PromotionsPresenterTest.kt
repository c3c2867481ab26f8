/*
 * Runs the promotions list presenter against the in-process ShopBackend, with RxJava's io and
 * Android main schedulers swapped for the trampoline. presenter() wires real use cases over the
 * backend's promotion repository, while the auth source, hidden-state source and view are
 * reflection proxies that answer by method name. The view proxy records every PagedList it is
 * shown. The test seeds two promotions, starts the presenter and waits for the first list to fill.
 * It then checks the single screen-view event and compares a stale check with an explicit refresh.
 */
package ru.dalvoza.presentation.promotion

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.paging.PagedList
import app.analytics.events.AnalyticsEvent
import app.analytics.events.ScreenView
import app.push.ScreenOpenReason
import backend.DataShopEndpoints
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.ScreenOpenedReason
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.promotion.PagedPromotionUseCase
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier
import ru.dalvoza.presentation.base.HiddenStateSource
import ru.dalvoza.presentation.base.arch.view.visibility_aware.FragmentViewVisibilityAwareSubscriptionImpl
import ru.dalvoza.presentation.base.navigation.notificator
import ru.dalvoza.presentation.model.PromotionModel
import ru.dalvoza.presentation.promotion.details.promotionRepository

/** The promotions list's presenter over the promotion repository and the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromotionsPresenterTest {
    private val backend = ShopBackend()
    /**
     * Every PagedList passed to the view's showPromotions, in call order, so entry n is the nth
     * list shown.
     */
    private val shown = mutableListOf<PagedList<*>>()
    private val events = mutableListOf<AnalyticsEvent>()

    /**
     * Builds a dynamic proxy for interface T that answers every call with answer(method name,
     * arguments); overloads are not told apart, because only the name is passed.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    @Before
    fun runInPlace() {
        // Trampoline runs scheduled work at once on the subscribing thread, so the presenter's
        // hops to io and to the main thread need no extra threads or looper.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        // Resets both handlers so the trampoline does not carry over into other test classes, then
        // stops the backend.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        backend.stop()
    }

    private fun presenter(): PromotionsPresenter {
        val repository = backend.promotionRepository()
        val tracker = object : EventTracker {
            override fun track(event: AnalyticsEvent) {
                events += event
            }
        }
        // A bare lifecycle owner whose registry is never moved out of its initial state; it only
        // feeds the visibility-aware subscription.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        return PromotionsPresenter(
            RxSchedulers(),
            PagedPromotionUseCase(repository),
            AuthFlowUseCase(proxy<AuthDataSource> { name, _ -> if (name == "observeLoginState") Observable.never<Any>() else null }),
            TabScreenAnalyticsNotifier(tracker, notificator, RxSchedulers()),
            tracker,
            ScreenOpenReason.DeeplinkReason,
            FragmentViewVisibilityAwareSubscriptionImpl(RxSchedulers(), proxy<HiddenStateSource> { _, _ -> null }, owner.lifecycle),
            false
        ).also { presenter ->
            presenter.view = proxy<PromotionsView> { name, args ->
                if (name == "showPromotions") shown += args!![0] as PagedList<*>
                // Every view call answers null; only showPromotions is recorded, and its first
                // argument is taken as a PagedList.
                null
            }
        }
    }

    /** The names in the [count]th list shown, once its page has arrived. */
    private fun shownNames(count: Int): List<String> {
        // Polls up to 300 times, 10 ms apart (about three seconds), for list number count
        // (counting from 1) to exist and have items; a list that was shown empty counts as not yet
        // arrived.
        repeat(300) {
            val list = shown.getOrNull(count - 1)
            if (list != null && list.isNotEmpty()) return list.map { (it as PromotionModel).name }
            Thread.sleep(10)
        }
        throw AssertionError("no list $count in $shown")
    }

    @Test
    fun promotionsAreListedAndReloadedOnlyAfterTheirFiveMinutes() {
        backend.put(DataShopEndpoints.PROMOTIONS, """{"id":"pr1","name":"Spring","description":"All rings"}""")
        backend.put(DataShopEndpoints.PROMOTIONS, """{"id":"pr2","name":"Summer","description":"All hats"}""")
        val presenter = presenter()

        presenter.start()
        assertEquals(listOf("Spring", "Summer"), shownNames(1))
        // start() must report exactly one ScreenView, because single() fails on none or on
        // several.
        val screen = events.filterIsInstance<ScreenView>().single()
        assertEquals(AnalyticsScreen.PROMOTION_LIST to ScreenOpenedReason.DEEPLINK, screen.screenName to screen.reason)

        // A stale check right after a load changes nothing; an explicit refresh loads again.
        presenter.refreshIfStale()
        // Nothing can be awaited when no new list is expected, so the test sleeps a fixed 300 ms
        // and then requires that still only one list was shown.
        Thread.sleep(300)
        assertEquals(1, shown.size)
        // refresh() does not wait for the five minutes to pass, so a second list with the same two
        // names follows.
        presenter.refresh()
        assertEquals(listOf("Spring", "Summer"), shownNames(2))
    }
}
