/*
 * Checks TabFlowFragment's per-tab navigation. Each tab is named by its "tab" argument and opens
 * its own start screen in its child fragment manager. It keeps its own back stack while hidden and
 * shown, and pops it on back press. Two tabs share one container and are toggled with hide and
 * show transactions. The main looper is idled after each step so that posted fragment work has
 * finished before the checks.
 */
package ru.dalvoza.design.navigation.tab

import android.os.Looper
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TabFlowFragmentTest {

    /** A tab whose start screen is a plain fragment remembered per tab name. */
    class TestTab : TabFlowFragment() {
        /**
         * Remembers each created start fragment by tab name, so the checks can compare identity
         * with the top child.
         */
        val startScreens = mutableMapOf<String, Fragment>()
        override fun createTabFragment(tabName: String): Fragment = Fragment().also { startScreens[tabName] = it }
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun tab(name: String) = TestTab().apply { arguments = bundleOf("tab" to name) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The top screen is whichever child fragment sits in vgPaddingContainer.
     */
    private fun TestTab.top() = childFragmentManager.findFragmentById(R.id.vgPaddingContainer)

    @Test
    fun tabsSwitchAndKeepTheirOwnStacks() {
        val container = FrameLayout(activity).apply { id = android.R.id.custom }
        activity.setContentView(container)
        val home = tab("HOME")
        val cart = tab("CART")
        // commitNow applies the adds at once, and cart starts hidden.
        activity.supportFragmentManager.beginTransaction()
            .add(container.id, home).add(container.id, cart).hide(cart).commitNow()
        idle()
        assertSame(home.startScreens["HOME"], home.top())
        assertEquals("HOME", home.getTabName())

        val details = Fragment()
        // Replacing the start screen pushes one back stack entry, which is checked as 1 further
        // down.
        home.getRouter2().dispatch(ReplaceScreen(details.fragmentScreen()))
        idle()
        assertSame(details, home.top())

        activity.supportFragmentManager.beginTransaction().hide(home).show(cart).commitNow()
        idle()
        assertTrue(cart.isVisible)
        assertSame(cart.startScreens["CART"], cart.top())
        // Navigation inside home leaves cart's own stack empty.
        assertEquals(0, cart.childFragmentManager.backStackEntryCount)

        activity.supportFragmentManager.beginTransaction().hide(cart).show(home).commitNow()
        idle()
        assertSame(details, home.top())
        assertEquals(1, home.childFragmentManager.backStackEntryCount)

        // Back is consumed while there is an entry to pop and is refused once the start screen is
        // on top.
        assertTrue(home.consumeBackPress())
        idle()
        assertSame(home.startScreens["HOME"], home.top())
        assertFalse(home.consumeBackPress())
    }
}
