/*
 * Checks that `ScreenNavigator.returnToActivity` finishes whatever activity stands above the
 * target class, then clears `targetActivityClass` once the target comes back to the front.
 * Robolectric controllers drive the activity lifecycle by hand, so each step the system would take
 * happens in a stated order.
 */
package ru.dalvoza.presentation.base.navigation

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Tab switches from a deep link first bring the main activity back (MainPresenter's returnToActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenNavigatorTest {

    class MainActivity : Activity()
    class OtherActivity : Activity()

    @Test
    fun returnToActivity_finishesWhatStandsAboveTheTargetUntilItResumes() {
        val navigator = ScreenNavigator(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        /**
         * Pausing main before starting the other activity leaves the other one in front and main
         * behind it.
         */
        main.pause()
        val other = Robolectric.buildActivity(OtherActivity::class.java).setup()

        navigator.returnToActivity(MainActivity::class.java)

        assertTrue(other.get().isFinishing)
        /**
         * Finishing does not resume main by itself, so the test pauses the other activity and
         * resumes main, as the system would.
         */
        other.pause()
        main.resume()
        assertFalse(main.get().isFinishing)
        /**
         * The target is cleared only after it has resumed, so a later resume does not trigger more
         * finishing.
         */
        assertNull(navigator.targetActivityClass)
    }

    @Test
    fun returnToActivity_whenTheTargetIsInFront_finishesNothing() {
        val navigator = ScreenNavigator(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()

        // Main is already in front, so there is nothing above it to finish and the target is
        // cleared at once.
        navigator.returnToActivity(MainActivity::class.java)

        assertFalse(main.get().isFinishing)
        assertNull(navigator.targetActivityClass)
    }
}
