/*
 * Shows the promotions list in a bare AppCompatActivity, hosted by a test tab whose start screen
 * comes from the registered PromotionRouter, over two stored promotions. The test polls until both
 * cards are bound, registers a sign-in navigator that does nothing, taps the second card, and
 * checks that the tab's container now holds that promotion's details. All waiting drives the main
 * looper by hand.
 */
package ru.dalvoza

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.DefaultRouter
import auth.flow.AuthNavigator
import auth.flow.AuthResult
import backend.DataShopEndpoints
import locator.ServiceLocatorHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import ru.dalvoza.data.AppBackend
import ru.dalvoza.design.navigation.tab.TabFlowFragment
import ru.dalvoza.presentation.promotion.PromotionsFragment
import ru.dalvoza.presentation.promotion.details.PromotionFragment
import ru.pridano.customer.R

/**
 * The promotions list under the real App, opened through the PromotionRouter that CustomerApp
 * registers (as the promotions deep link opens it), over the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromotionRouterImplTest {

    /** A tab whose start screen is the promotions list, as PromotionsRouteNavigator puts it in a tab. */
    class PromotionsTab : TabFlowFragment() {
        /**
         * Looks the router up when the tab builds its start screen, so it depends on CustomerApp's
         * registration having run.
         */
        override fun createTabFragment(tabName: String): Fragment =
            ServiceLocatorHolder.locator.get(PromotionRouter::class.java).createPromotionsFragment(false)
    }

    /**
     * Created on first use; stop always reaches it.
     */
    private val backend by lazy { AppBackend() }

    @After
    fun stop() = backend.stop()

    /**
     * Runs only the main-looper tasks that are already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `the promotions list shows the promotions and opens the one tapped`() {
        // Two promotions stored in list order, which is the card order checked below.
        for (json in listOf("""{"id":"pr1","name":"Spring","description":"All rings","active_since":"2026-03-01"}""",
            """{"id":"pr2","name":"Summer","description":"All hats","active_since":"2026-06-01","active_until":"2026-08-31"}"""))
            backend.put(DataShopEndpoints.PROMOTIONS, json)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so that the screens' views inflate with the app's theme
        // attributes.
        controller.get().setTheme(R.style.Theme_585zolotoy)
        val activity = controller.setup().get()
        // A bare AppCompatActivity has no layout, so this container with a framework id gives the
        // tab a place to be added.
        val container = FrameLayout(activity).apply { id = android.R.id.custom }
        activity.setContentView(container)
        // The tab's name is passed under the "tab" argument.
        val tab = PromotionsTab().apply { arguments = bundleOf("tab" to "HOME") }
        // commitNow so that the tab and its start screen exist before they are looked up.
        activity.supportFragmentManager.beginTransaction().add(container.id, tab).commitNow()
        idle()

        // The tab holds its current screen in vgPaddingContainer of its child fragment manager.
        val list = tab.childFragmentManager.findFragmentById(R.id.vgPaddingContainer) as PromotionsFragment
        val cards = list.requireView().findViewById<RecyclerView>(R.id.rvPromotions)!!
        // Polls up to 100 times, 50 ms apart (about 5 s), while the list loads; once two cards are
        // bound, the remaining rounds do nothing.
        repeat(100) {
            if (cards.childCount < 2) {
                Thread.sleep(50)
                idle()
            }
        }
        assertEquals(listOf("Spring", "Summer"), (0 until cards.childCount).map {
            cards.getChildAt(it).findViewById<TextView>(R.id.tvPromoTitle)!!.text.toString()
        })

        // The promotion screen asks for the sign-in navigator (its implementation, profile-auth's
        // AuthNavigatorImpl, is not in the build yet): one that opens nothing.
        ServiceLocatorHolder.locator.register(AuthNavigator::class.java, object : AuthNavigator {
            override fun openAuthFlow(router: DefaultRouter, rememberMe: Boolean, listener: ((AuthResult) -> Unit)?) = Unit
            override fun showAuthInFragment(fragment: Fragment, listener: (AuthResult) -> Unit) = Unit
            override fun openAuthFlowDefault(router: DefaultRouter) = Unit
        })
        // The second card is "Summer", whose id is pr2.
        cards.getChildAt(1).performClick()
        idle()
        // The tap replaces the list in the same container with the promotion's screen.
        val opened = tab.childFragmentManager.findFragmentById(R.id.vgPaddingContainer) as PromotionFragment
        assertEquals("pr2", opened.requireArguments().getString("promotion_id"))
    }
}
