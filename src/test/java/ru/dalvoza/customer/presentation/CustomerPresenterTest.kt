/*
 * Tests CustomerPresenter with its data sources built as reflection proxies that answer only the
 * methods it is meant to call. authEvents drives the presenter's auth stream and loggedIn is read
 * on each isLoggedIn call, so a test ends the session by flipping the flag and then emitting. The
 * view records its two callbacks as strings in calls, and each test compares that list. With the
 * main-thread scheduler made trampoline in setUp, each emission is handled inline before onNext
 * returns.
 */
package ru.dalvoza.customer.presentation

import android.app.Activity
import android.app.Application
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthSourceHolderUseCase
import ru.dalvoza.domain.auth.Logout
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.presentation.base.injectView

/** The app's presenter as CustomerApp runs it: payment SDK set up first, restart when the session ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerPresenterTest {

    /**
     * Returned for observeAuthState; each onNext is a change the presenter checks.
     */
    private val authEvents = PublishSubject.create<Unit>()
    /**
     * Read afresh on every isLoggedIn call, so flipping it before an emission ends the session.
     */
    private var loggedIn = true
    private val calls = mutableListOf<String>()

    /**
     * setProgressVisible is recorded with its argument; hideContent is recorded as the restart.
     */
    private val view = object : CustomerView {
        override fun setProgressVisible(isVisible: Boolean) { calls += "payment sdk, bnpl $isVisible" }
        override fun hideContent() { calls += "restart" }
    }

    /**
     * Work the presenter moves to the main thread runs inline, so calls is complete when onNext
     * returns; tearDown undoes this for later tests.
     */
    @Before
    fun setUp() = RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

    @After
    fun tearDown() = RxAndroidPlugins.reset()

    /**
     * Any method not answered by name throws UnsupportedOperationException naming it, so an
     * unexpected call fails the test.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { throw UnsupportedOperationException(it) }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * A new presenter per call, sharing authEvents, loggedIn and calls with the rest of the test.
     */
    private fun presenter(paymentSdkReady: Boolean): CustomerPresenter {
        val auth = fake<AuthDataSource> { name ->
            when (name) {
                "observeAuthState" -> authEvents
                "isLoggedIn" -> loggedIn
                else -> throw UnsupportedOperationException(name)
            }
        }
        val common = fake<CommonDataSource> { name -> if (name == "isEnabled") paymentSdkReady else throw UnsupportedOperationException(name) }
        // Logout gets the real auth and common fakes; the other seven fakes throw if called.
        val logout = Logout(CoroutineDispatchers(), common, auth, fake(), fake(), fake(), fake(), fake(), fake(), fake())
        // injectView attaches the recording view.
        return CustomerPresenter(RxSchedulers(), AuthSourceHolderUseCase(auth), logout, common, fake())
            .also { injectView(it, view) }
    }

    @Test
    fun `the payment SDK is set up before start and an ended session restarts the app`() {
        val presenter = presenter(paymentSdkReady = false)
        // With isEnabled false this produces "payment sdk, bnpl true".
        presenter.onPreCreate()
        presenter.start()
        // The first event comes while still logged in, so nothing is recorded.
        authEvents.onNext(Unit)
        loggedIn = false
        // Logged out now, so this event restarts the app.
        authEvents.onNext(Unit)
        assertEquals(listOf("payment sdk, bnpl true", "restart"), calls)

        calls.clear()
        // With isEnabled true, onPreCreate records nothing.
        presenter(paymentSdkReady = true).onPreCreate()
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun `in the background the presenter stops, and an activity in front starts it again`() {
        val presenter = presenter(paymentSdkReady = true)
        presenter.start()
        // The tracker reports the activity's start and stop to the presenter.
        val tracker = ForegroundTracker(presenter)
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        loggedIn = false

        tracker.onActivityStarted(activity)
        tracker.onActivityStopped(activity)
        authEvents.onNext(Unit)
        // Stopped in the background, so the logout event is ignored.
        assertEquals(emptyList<String>(), calls)

        tracker.onActivityStarted(activity)
        authEvents.onNext(Unit)
        // Started again, so the next event sees the ended session and restarts.
        assertEquals(listOf("restart"), calls)
    }
}
