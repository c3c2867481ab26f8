/*
 * Builds the web page fragment with the WebFragmentFactory from the service locator and checks,
 * inside a Robolectric activity, what it loads and how it answers the WebView. Host is the parent
 * the page is added to: a RouterProvider fragment with one FrameLayout. NoSignIn is registered as
 * the AuthNavigator so that sign-in calls open nothing. The first test seeds a signed-in user,
 * then reads the URL the WebView loaded last and how the presenter handles links. The second sends
 * a cancelled result to the file chooser that the chrome client opens and checks what the page
 * gets back.
 */
package ru.dalvoza.presentation.webpage

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.DefaultRouter
import app.navigation.RouterProvider
import auth.flow.AuthNavigator
import auth.flow.AuthResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import locator.ServiceLocatorHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import ru.dalvoza.WebFragmentFactory
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.di.AuthComponent

/**
 * The web page screen under the real application: CustomerApp's WebFragmentFactory builds it, its
 * presenter comes from the app's components, and a signed-in customer's page is loaded with their
 * sign-in parameters (the backend replacement gives the one-time code).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebPageFragmentTest {

    /**
     * Parent fragment that provides a router to its children, with one view for the page to live
     * in.
     */
    class Host : Fragment(), RouterProvider {
        /**
         * One router for the host's whole life, returned by every getRouter2 call.
         */
        val router = DefaultRouter()
        override fun getRouter2() = router
        /**
         * The container takes the CONTENT id, so the child transactions below can add the page
         * into it.
         */
        override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, state: android.os.Bundle?): View =
            android.widget.FrameLayout(inflater.context).apply { id = CONTENT }
    }

    /** Sign-in is another part's screen: only whether the page asks for it matters here. */
    class NoSignIn : AuthNavigator {
        /**
         * Every sign-in call does nothing, so the page cannot leave the host.
         */
        override fun openAuthFlow(router: DefaultRouter, rememberMe: Boolean, listener: ((AuthResult) -> Unit)?) = Unit
        override fun showAuthInFragment(fragment: Fragment, listener: (AuthResult) -> Unit) = Unit
        override fun openAuthFlowDefault(router: DefaultRouter) = Unit
    }

    private companion object {
        /**
         * Id of Host's only view, used as the container for the page's child transaction.
         */
        const val CONTENT = 0x7f0b7002
    }

    private val backend by lazy { AppBackend() }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aSignedInCustomersPageOpensWithTheirIdAndCodeAndHandsPhoneLinksToTheDialler() {
        val id = backend.server.store.nextId().toString()
        backend.server.store.table<JsonObject>("users")[id] = JsonObject().apply {
            addProperty("id", id); addProperty("phone", "+70000000021"); addProperty("gender", "FEMALE")
            addProperty("balance", "0"); add("products", JsonArray())
        }
        // The session is saved before the page is built, so the page loads as a signed-in customer
        // whose id is id.
        requireNotNull(AuthComponent.Holder.instance).authDomain().saveUserSession(backend.server.store.issueToken(id), false).blockingAwait()
        // Registered before the factory is fetched, so the page's sign-in calls go to NoSignIn.
        ServiceLocatorHolder.locator.register(AuthNavigator::class.java, NoSignIn())

        val page = ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
            .newWebPageByUrlWithDefaults("https://shop.example/help/")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.childFragmentManager.beginTransaction().add(CONTENT, page).commitNow()
        // About five seconds of real time, idling the main looper every 100 ms, so the background
        // request for the sign-in code can finish and the page can load its URL.
        repeat(50) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The URL that Robolectric's WebView shadow saw loaded last.
        val loaded = Uri.parse(shadowOf(page.requireView().findViewById<WebView>(ru.pridano.customer.R.id.wvSite)).lastLoadedUrl)
        assertEquals("shop.example", loaded.host)
        // The customer's id is added to the loaded URL as the auth_customer_id query parameter.
        assertEquals(id, loaded.getQueryParameter("auth_customer_id"))
        // Only the code's presence is checked, not its value.
        assertTrue(!loaded.getQueryParameter("auth_code").isNullOrEmpty())

        val presenter = (page as WebPageFragment).presenter as WebPagePresenter
        // A tel: link is handled by the presenter, so the WebView does not load it.
        assertTrue(presenter.shouldOverrideUrl("tel:+79001234567"))
        // An ordinary page link is left to the WebView.
        assertFalse(presenter.shouldOverrideUrl("https://shop.example/help/delivery/"))
    }

    @Test
    fun aCancelledFileChooserAnswersThePageWithNoFiles() {
        // No session is saved in this test; only the file chooser matters.
        ServiceLocatorHolder.locator.register(AuthNavigator::class.java, NoSignIn())
        val page = ServiceLocatorHolder.locator.get(WebFragmentFactory::class.java)
            .newWebPageByUrlWithDefaults("https://shop.example/help/")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = Host()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.childFragmentManager.beginTransaction().add(CONTENT, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val webView = page.requireView().findViewById<WebView>(ru.pridano.customer.R.id.wvSite)
        val answers = mutableListOf<Array<Uri>?>()
        // The callback records whatever array the page receives, null included.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers.add(it) }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        })
        // The chooser intent the page started for a result.
        val chooser = shadowOf(controller.get()).nextStartedActivityForResult
        // Hands the cancelled result back to the activity with no data.
        shadowOf(controller.get()).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, answers.size)
        // A cancelled chooser must answer the page exactly once, with null rather than an empty
        // array.
        assertEquals(null, answers.single())
    }
}
