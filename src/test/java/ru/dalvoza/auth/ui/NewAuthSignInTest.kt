/*
 * Drives the sign-in sheet end to end under Robolectric and the real App. Each test starts
 * NavigationActivity on its home tab with a signed-out session and a saved region. It then opens
 * the sheet by a deep link, through the AuthNavigator or from the profile tab, and feeds the
 * AuthViewModel's state objects a phone and the code read from the backend's "codes" table. idle
 * and frames are the only ways time moves: idle drains the main looper, while frames also advances
 * its clock and is used once ShadowChoreographer is paused. stop undoes what the shared
 * AuthComponent graph would carry into later tests.
 */
package ru.dalvoza.auth.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import auth.flow.AuthNavigator
import ru.dalvoza.data.AppBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import geo.GeoPoint
import io.appmetrica.analytics.AppMetrica
import locator.ServiceLocatorHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import ru.dalvoza.WebFragmentFactory
import ru.dalvoza.auth.presentation.AuthViewModel
import ru.dalvoza.auth.presentation.CaptchaResult
import ru.dalvoza.auth.presentation.LoginState
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.customer.presentation.newprofile.ui.NewProfileFragment
import ru.dalvoza.customer.presentation.newprofile.presentation.NewProfileViewModel
import ru.dalvoza.customer.presentation.newprofile.presentation.ScreenState
import ru.dalvoza.home.ui.HomeFragment
import ru.dalvoza.data.di.AuthComponent
import ru.dalvoza.data.viewModel
import ru.dalvoza.domain.auth.PhoneNumber
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.webpage.WebPageFragment
import ru.pridano.customer.R

/**
 * Sign-in under the real App, against the backend replacement: a screen of the home tab asks the
 * registered AuthNavigator for the sign-in sheet, whose store asks the server for a code and checks it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewAuthSignInTest {

    /**
     * Built on first access; homeTab reads backend.server before building the activity, so the
     * server exists before the app's first request.
     */
    private val backend by lazy { AppBackend() }

    /** Signed out again, with no cached profile (as Logout clears it): the data graph's preferences outlive the test. */
    @After
    fun stop() {
        // Tests pause the choreographer for the code field; it is resumed here so that the
        // teardown frames below are actually delivered.
        ShadowChoreographer.setPaused(false)
        // A frame still asked for while paused was dropped by the sandbox's reset, and Compose (whose main dispatcher
        // waits for it) then drew nothing in later tests (PickupPointScreenTest's map after the link's sign-in).
        frames(5)
        // Stopped before the cache is cleared, so nothing in the app can reach the server during
        // the last step.
        backend.stop()
        // Blocks until the cached profile is gone, because the holder's graph is shared by every
        // test in the process.
        AuthComponent.Holder.instance!!.profileDomain().clearCache().blockingAwait()
    }

    /**
     * Each step waits 100 ms of real time for background work to post back, then runs whatever is
     * queued now; idle(20) gives about two seconds.
     */
    private fun idle(tenths: Int) = repeat(tenths) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The same with the frames paused: the code field's cursor blinks for ever, so the looper is never idle; each step
     * runs a tenth of a second of frames.
     */
    private fun frames(tenths: Int) = repeat(tenths) {
        Thread.sleep(100)
        // Also moves the looper's clock forward 100 ms, so delayed tasks that fall due in that
        // span run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * Depth first: each fragment, then everything in its child manager, so sheets, alerts and tab
     * screens are found wherever they are hosted.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The app started with a region chosen: the splash opens the main screen on its home tab. */
    private fun homeTab(): Pair<NavigationActivity, HomeFragment> {
        // A device has an id (the code request registers the device first).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The App's process-wide data graph; the !! fails the test at once if it was never built.
        val data = AuthComponent.Holder.instance!!
        val auth = data.authDomain()
        // One point fills all three coordinate slots of the saved region.
        val point = GeoPoint(59.94, 30.31)
        // Signed out, with an empty cart and no favourites on the device (the data graph's preferences outlive a test's App).
        data.cartDomain().clearCart()
        // blockingAwait makes the cache clear finish before the activity starts, so the catalog
        // does not start from earlier data.
        data.catalogDomain().clearCache().blockingAwait()
        // Read only to start the lazy backend now, before the activity is built.
        backend.server
        // The session is cleared first and the region saved only after it (andThen), both before
        // the splash runs and reads them.
        auth.saveUserSession(null, false)
            .andThen(auth.saveProfile(Region("78", "Санкт-Петербург", point, point, point))).blockingAwait()
        // setup runs the activity through create, start and resume; the controller is kept so a
        // test can deliver a new intent later.
        controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val activity = controller.get()
        // Two seconds for the splash to hand over to the main screen.
        idle(20)
        // single() fails unless exactly one HomeFragment exists after the splash.
        return activity to activity.supportFragmentManager.all().filterIsInstance<HomeFragment>().single()
    }

    /**
     * Set by homeTab; reading it before then throws.
     */
    private lateinit var controller: ActivityController<NavigationActivity>

    /** Presses OK on the alert that the app shows (the main screen's offer to sign in). */
    private fun NavigationActivity.confirmAlert() =
        supportFragmentManager.all().filterIsInstance<AlertBottomSheetFragment>().single()
            .requireView().findViewById<View>(R.id.tvOk)!!.performClick()

    /** The profile tab's menu, which the server's navigation groups hold. */
    private fun profileMenu() {
        // Written straight into the server's store under id "1", before homeTab, with an empty
        // item list.
        backend.server.store.table<Any>("navigation-groups")["1"] =
            JsonParser.parseString("""{"id":"1","name":"Profile","slug":"profile-v3","items":[]}""").asJsonObject
    }

    @Test
    fun `a link that needs the sign-in opens the sheet from the main screen, whose sign-in opens the profile tab`() {
        // The menu must be in the store before the app starts and reaches the profile tab.
        profileMenu()
        val (activity, _) = homeTab()
        // Paused from here on: the code field's cursor would otherwise keep the looper busy, so
        // only frames() is used below.
        ShadowChoreographer.setPaused(true)
        // Delivered to the running activity rather than a new one; the /auth path is what makes
        // the main screen offer the sign-in alert.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/auth")))
        frames(10)
        // One second of frames first, so the alert is shown before its OK is pressed.
        activity.confirmAlert()
        frames(10)
        // single() proves that confirming opened exactly one sheet.
        val sheet = activity.supportFragmentManager.all().filterIsInstance<NewAuthFragment>().single()
        assertTrue(sheet.isResumed)
        // The sheet's own view model; each state is a separate object, so the current state is
        // cast and used once per step.
        val viewModel = sheet.viewModel<AuthViewModel>()
        (viewModel.state.value as LoginState.LoginOptions).onPhoneNumberChanged(PhoneNumber("79001234567"))
        (viewModel.state.value as LoginState.LoginOptions).onContinueClick()
        // Two seconds for the code request to reach the server and the state to become
        // EnterSmsCode.
        frames(20)
        (viewModel.state.value as LoginState.EnterSmsCode).onCodeChanged(backend.server.store.table<String>("codes").values.single())
        // Signed in, the main screen selects the profile tab, which settles on the customer (it once flooded).
        val profile = activity.profile()
        // Read from the shared graph, not from the sheet, so it proves the session was saved.
        assertTrue(AuthComponent.Holder.instance!!.authDomain().isLoggedIn())
        // The sheet closes itself on success.
        assertFalse(sheet.isAdded)
        assertTrue(profile.first.isVisible)
        // The phone was typed as "79001234567"; the profile shows it with a leading "+".
        assertEquals("+79001234567", profile.second.userVm?.phoneNumber)
    }

    /** The profile tab's screen once it shows its menu (else fails with the state that it stood at after 10 s). */
    private fun NavigationActivity.profile(): Pair<NewProfileFragment, ScreenState.Ready> {
        // 100 steps of frames(1) at 100 ms each gives the 10 s limit.
        for (step in 1..100) {
            val screen = supportFragmentManager.all().filterIsInstance<NewProfileFragment>().singleOrNull()
            val state = screen?.viewModel<NewProfileViewModel>()?.screenStates?.value
            // A Ready state that is still refreshing is passed over, so the returned screen has
            // finished loading.
            if (state is ScreenState.Ready && !state.isRefreshing) return screen to state
            // On the last step it throws with the last state seen instead of running one more
            // frame.
            if (step == 100) throw AssertionError("profile: $state")
            frames(1)
        }
        // Kotlin needs a value after the loop, but the loop always returns or throws first.
        error("unreached")
    }

    /**
     * Signs in by writing a user row and a token directly, not through the sheet.
     */
    @Test
    fun `the profile tab's logout, once confirmed, signs the customer out`() {
        profileMenu()
        val (activity, _) = homeTab()
        val data = AuthComponent.Holder.instance!!
        // A fresh id from the store, so the row cannot collide with earlier rows.
        val id = backend.server.store.nextId().toString()
        // The row must match the issued token's id, because the profile loads this user.
        backend.server.store.table<JsonObject>("users")[id] = JsonParser.parseString(
            """{"id":"$id","phone":"+79001234567","gender":"FEMALE","balance":"0","products":[]}""").asJsonObject
        // Saving the token marks the app as signed in without a code exchange; false is the same
        // flag the sign-out in homeTab passes.
        data.authDomain().saveUserSession(backend.server.store.issueToken(id), false).blockingAwait()
        ShadowChoreographer.setPaused(true)
        // Paused before the tab click, so the profile screen is reached only through frames().
        activity.findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.PROFILE)
        val (profile, signedIn) = activity.profile()

        // The logout asks for confirmation first, so the session is still live until the alert's
        // OK.
        signedIn.userVm!!.onLogoutClick()
        frames(5)
        activity.confirmAlert()
        frames(5)
        // The sign-out reaches the shared auth domain.
        assertFalse(data.authDomain().isLoggedIn())
        // Also checks that the confirm alert dismissed itself.
        assertTrue(activity.supportFragmentManager.all().none { it is AlertBottomSheetFragment })
        // Same fragment instance as before, now with no user: the tab stays in place and shows the
        // guest.
        assertEquals(profile to null, activity.profile().let { it.first to it.second.userVm })
    }

    /** The sheet as a tab's screen opens it (the favourites' and web page's sign-in); its success opens no tab. */
    @Test
    fun `a phone and the code the server sent sign the customer in, a wrong code is told`() {
        val (activity, home) = homeTab()
        // Events reported before this point are counted and later dropped, so only this test's
        // events are compared; the list is locked because reporters may add to it from other
        // threads.
        val reported = synchronized(AppMetrica.reportedEvents) { AppMetrica.reportedEvents.size }
        ShadowChoreographer.setPaused(true)
        // Opens the sheet on the home tab's router, as a tab's screen does, not through the main
        // screen.
        ServiceLocatorHolder.locator.get(AuthNavigator::class.java).openAuthFlowDefault(home.findRouter())
        frames(10)
        val sheet = activity.supportFragmentManager.all().filterIsInstance<NewAuthFragment>().single()
        val viewModel = sheet.viewModel<AuthViewModel>()

        val options = viewModel.state.value as LoginState.LoginOptions
        options.onPhoneNumberChanged(PhoneNumber("79001234567"))
        (viewModel.state.value as LoginState.LoginOptions).onContinueClick()
        frames(20)
        val codeEntry = viewModel.state.value as LoginState.EnterSmsCode
        // The state keeps the number as typed, without a "+".
        assertEquals("79001234567", codeEntry.phoneNumber)
        // single() also proves that exactly one code was sent.
        val sent = backend.server.store.table<String>("codes").values.single()

        // Picks a code that is sure to differ from the sent one: a sent "1111" gives "2222", any
        // other code gives "1111".
        codeEntry.onCodeChanged(if (sent == "1111") "2222" else "1111")
        frames(20)
        val wrong = viewModel.state.value as LoginState.EnterSmsCode
        // The wrong code keeps the EnterSmsCode state and marks it WrongCode.
        assertEquals(CaptchaResult.WrongCode, wrong.authCheckError)
        assertFalse(AuthComponent.Holder.instance!!.authDomain().isLoggedIn())

        wrong.onCodeChanged(sent)
        // Up to five seconds; once the sheet is removed, the remaining steps run no frames.
        for (step in 1..50) if (sheet.isAdded) frames(1)
        // The message prints the last state if the sign-in did not happen.
        assertTrue("${viewModel.state.value}", AuthComponent.Holder.instance!!.authDomain().isLoggedIn())
        assertFalse(sheet.isAdded)

        // Each step of the sign-in reaches AppMetrica under its name.
        fun signInEvents() = synchronized(AppMetrica.reportedEvents) { AppMetrica.reportedEvents.drop(reported).map { it.first } }
        // The last event may arrive after the sheet closes, so frames run until it appears, up to
        // five seconds.
        for (step in 1..50) if ("userAuthValidateSmsCodeSuccess" !in signInEvents()) frames(1)
        // The code is sent twice, once per attempt, and each attempt reports its own validation
        // outcome.
        assertEquals(listOf("userAuthRequestCode", "userAuthSuccess", "userAuthSendCode", "userAuthValidateSmsCodeFailed",
            "userAuthSendCode", "userAuthValidateSmsCodeSuccess"), signInEvents())
    }

    /**
     * Not paused: nothing here blinks, so idle() can drain the looper.
     */
    @Test
    fun `the web page screen, which registers for the sign-in result, opens`() {
        val (activity, home) = homeTab()
        // The page points at the local server's help path, so loading it needs no outside network.
        val page = ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
            .newWebPageByUrlWithDefaults("${backend.server.url}help/")
        // PopToScreen on the home tab's router puts the page on that tab's stack.
        home.findRouter().dispatch(PopToScreen(page.fragmentScreen(), false))
        idle(10)
        val shown = activity.supportFragmentManager.all().filterIsInstance<WebPageFragment>().single()
        // Resumed means the page also registered for the sign-in result without throwing.
        assertTrue(shown.isResumed)
    }
}
