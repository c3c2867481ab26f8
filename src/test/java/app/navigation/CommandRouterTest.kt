package app.navigation

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Cicerone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridano.customer.R

/**
 * Checks two fragment navigators against real fragment transactions in a Robolectric activity.
 * Each test installs a navigator on a Cicerone built around DefaultRouter, dispatches screen
 * commands and idles the main looper. It then inspects which fragment fills the container, the
 * back stack depth and whether the exit callback ran.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommandRouterTest {

    private lateinit var activity: FragmentActivity
    /**
     * JUnit makes a new instance for each test, so every test starts with its own Cicerone and no
     * navigator.
     */
    private val cicerone = Cicerone.create(DefaultRouter())
    /**
     * Set by the navigators' exit callbacks and checked only after the commands that should
     * trigger them.
     */
    private var exited = false

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Gives the container the id that the navigators place fragments into.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.vgContainer })
    }

    private fun dispatch(command: ScreenCommand) {
        cicerone.router.dispatch(command)
        // Idling the main looper lets the fragment transactions the command started finish before
        // the test checks them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The fragment now in the container, or null when it is empty.
     */
    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.vgContainer)

    /**
     * Each call gives a new fragment, so assertSame can tell screens apart.
     */
    private fun screen() = Fragment(R.layout.item_divider)

    @Test
    fun forwardBackReturnAndReplaceInTabNavigator() {
        val fragmentManager = activity.supportFragmentManager
        cicerone.getNavigatorHolder().setNavigator(
            FragmentNavigator2(fragmentManager, R.id.vgContainer, R.id.vgContainer) { exited = true }
        )
        val home = screen()
        // The first screen carries the tag home, which BackToScreen returns to later.
        dispatch(PopToScreen(TaggedFragmentScreen(home.fragmentScreen(), "home"), false))
        val details = screen()
        dispatch(PopToScreen(details.fragmentScreen(), false))
        assertSame(details, shown())
        // The forward step replaced home in the container rather than keeping it added.
        assertFalse(home.isAdded)

        dispatch(ExitScreen)
        assertSame(home, shown())
        // Going back from details shows home again and leaves one back stack entry.
        assertEquals(1, fragmentManager.backStackEntryCount)

        dispatch(PopToScreen(screen().fragmentScreen(), false))
        dispatch(PopToScreen(screen().fragmentScreen(), false))
        // Two more screens are pushed, then BackToScreen pops past both of them to the tagged
        // home.
        dispatch(BackToScreen("home"))
        assertSame(home, shown())

        val root = screen()
        // The wrapped screen becomes the new root: it fills the container and the back stack is
        // emptied.
        dispatch(DialogScreenWrapper(root.fragmentScreen()))
        assertSame(root, shown())
        assertEquals(0, fragmentManager.backStackEntryCount)
        assertFalse(exited)
        // With no back stack left, going back runs the exit callback instead of popping.
        dispatch(ExitScreen)
        assertTrue(exited)
    }

    @Test
    fun rootScreenKeepsARootThatIsNotOnTheBackStack() {
        cicerone.getNavigatorHolder().setNavigator(
            FragmentNavigator2(activity.supportFragmentManager, R.id.vgContainer, R.id.vgContainer) { exited = true }
        )
        val root = screen()
        dispatch(DialogScreenWrapper(root.fragmentScreen()))
        // RootScreen with the root already shown keeps it in place and adds no back stack entry.
        dispatch(RootScreen)
        assertSame(root, shown())
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun activityNavigatorShowsReplacesAndExits() {
        // The activity-level navigator takes only the fragment manager and the exit callback.
        cicerone.getNavigatorHolder().setNavigator(FragmentNavigator(activity.supportFragmentManager) { exited = true })
        val first = screen()
        dispatch(ReplaceScreen(first.fragmentScreen()))
        val second = screen()
        dispatch(ReplaceScreen(second.fragmentScreen()))
        // The first screen stays added but hidden beneath the second.
        assertTrue(first.isHidden)
        dispatch(EmptyScreen)
        // EmptyScreen leaves only the first screen, so the second was removed.
        assertSame(first, activity.supportFragmentManager.fragments.single())

        val root = screen()
        dispatch(DialogScreenWrapper(root.fragmentScreen()))
        // The wrapper leaves the root as the only fragment.
        assertSame(root, activity.supportFragmentManager.fragments.single())
        // Exiting from the root runs the exit callback.
        dispatch(ExitScreen)
        assertTrue(exited)
    }
}
