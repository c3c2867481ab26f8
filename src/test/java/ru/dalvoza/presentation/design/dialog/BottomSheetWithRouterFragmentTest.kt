/*
 * Shows a router-backed bottom sheet over a bare FragmentActivity and checks three things in
 * order. First, the sheet puts the fragment made by its starting screen into its detail container.
 * Next, a result that fragment posts under a key given to newInstance reaches a listener on the
 * activity's fragment manager. Last, an ExitScreen dispatched to the sheet's router dismisses the
 * sheet and removes it by tag. Each step is followed by idle(), so the main looper runs the posted
 * transactions and result deliveries before the assertions read them.
 */
package ru.dalvoza.presentation.design.dialog

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.ExitScreen
import kotlinx.parcelize.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class BottomSheetWithRouterFragmentTest {

    /**
     * An empty fragment that the screen creates; the test only checks that an instance of this
     * type lands in the container.
     */
    class InnerFragment : Fragment()

    /**
     * A parcelable screen handed to newInstance; the sheet builds its first child from
     * createFragment.
     */
    @Parcelize
    class InnerScreen(val name: String) : DialogParcelable() {
        override fun createFragment(): Fragment = InnerFragment()
    }

    /**
     * Runs every task queued on the main looper, which includes fragment transaction commits and
     * fragment result deliveries.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sheetShowsItsScreenPassesItsResultOnAndClosesOnExit() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().get()
        // Set before the sheet is shown, so the sheet's views inflate with an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val answers = mutableListOf<String?>()
        activity.supportFragmentManager.setFragmentResultListener("answer", activity) { _, bundle ->
            answers += bundle.getString("value")
        }
        var dismissed = false
        // The key list holds the result key the listener above waits for, so a child's result
        // under that key is expected to reach the activity.
        val sheet = BottomSheetWithRouterFragment.newInstance(InnerScreen("first"), listOf("answer"))
        sheet.dismissCallback = { dismissed = true }
        sheet.show(activity.supportFragmentManager, "sheet")
        idle()

        val inner = sheet.childFragmentManager.findFragmentById(R.id.detail_fragment_container)
        assertTrue(inner is InnerFragment)

        // Posted on the inner fragment's parent manager, which is the sheet's child manager and
        // not the activity's, so answers fills only if the sheet forwards the result.
        inner!!.parentFragmentManager.setFragmentResult("answer", bundleOf("value" to "yes"))
        idle()
        assertEquals(listOf<String?>("yes"), answers)

        // Exit is expected both to call dismissCallback and to remove the fragment tagged "sheet"
        // from the activity's manager.
        sheet.getRouter2().dispatch(ExitScreen)
        idle()
        assertTrue(dismissed)
        assertNull(activity.supportFragmentManager.findFragmentByTag("sheet"))
    }
}
