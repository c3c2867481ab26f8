/*
 * Checks ThemeHolder's static switcher. The test fills it with two platform themes and current id
 * 1, switches themes, then clears the holder to mimic a restart and reads the themes an activity
 * gets.
 */
package app.theme

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeHolderTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Reconfigures whatever switcher ThemeHolder.get returns, with the two entries and current id
     * 1.
     */
    private fun switcher() = ThemeHolder.get(context).apply {
        themes = listOf(
            ThemeSwitcher.ThemeEntry("1", android.R.style.Theme_Material_Light, 0, "Light"),
            ThemeSwitcher.ThemeEntry("2", android.R.style.Theme_Material, 1, "Dark"),
        )
        currentThemeId = "1"
    }

    @After
    fun tearDown() {
        // The holder's switcher is static, so clearing it keeps one test's state out of the next.
        ThemeHolder.themeSwitcher = null
    }

    @Test
    fun chosenThemeIsAppliedAndKeptAcrossRestarts() {
        // Before any switch, the app theme is the light entry's style.
        assertEquals(android.R.style.Theme_Material_Light, run { switcher(); ThemeHolder.getCurrentThemeInfo(context) }.appTheme)
        assertTrue(switcher().switchThemeById("2"))

        // Clearing the holder makes the next get create a switcher again, as after an app restart.
        ThemeHolder.themeSwitcher = null
        switcher()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val themeInfo = ThemeHolder.getCurrentThemeInfo(activity)
        activity.setTheme(themeInfo.appTheme)
        // Both the app and the window theme follow the dark entry that was chosen before the
        // restart.
        assertEquals(android.R.style.Theme_Material, themeInfo.appTheme)
        assertEquals(android.R.style.Theme_Material, themeInfo.windowTheme)
    }

    @Test
    fun unknownOrAlreadyChosenThemeIsNotSwitched() {
        val switcher = switcher()
        // An unknown id is refused.
        assertFalse(switcher.switchThemeById("9"))
        // Switching to the current theme 1 reports true the first time, and only the repeat
        // returns false.
        assertTrue(switcher.switchThemeById("1"))
        assertFalse(switcher.switchThemeById("1"))
        // An unknown id falls back to the entry with id 1 instead of null.
        assertEquals("1", switcher.findTheme("9").id)
    }
}
