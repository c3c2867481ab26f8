/*
 * Hosts a bare fragment in a plain FragmentActivity and wires it to an AlertBottomSheetFragment
 * through a shared result key. The alert delivers two results, and the main looper is drained
 * before the check so that any posted delivery has run.
 */
package ru.dalvoza.customer.presentation.newprofile

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.setResultKey
import ru.dalvoza.presentation.design.dialog.setResultListener

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogoutConfirmationTest {

    /**
     * The profile screen asks "log out?" in an alert keyed by a result key; the answer comes back
     * to the screen's listener once, as the alert's own result channel sends it.
     */
    @Test
    fun theAnswerOfTheLogoutAlertReachesTheProfileScreen() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        // The theme is set while the activity is only created, before start and resume, so the
        // alert is shown under an AppCompat theme.
        val activity = controller.get().apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
        controller.start().resume()
        val profile = Fragment()
        activity.supportFragmentManager.beginTransaction().add(profile, "profile").commitNow()
        val answers = mutableListOf<AlertBottomSheetFragment.ControlResult?>()
        // Registered before the alert is shown, so its first result cannot be missed.
        AlertBottomSheetFragment.setResultListener(profile, "logout") { answers += it }

        val alert = AlertBottomSheetFragment().apply { setResultKey("logout") }
        alert.showNow(profile.parentFragmentManager, "alert")
        // OK is sent, then CANCEL. The listener is expected to receive OK alone, since the alert
        // answers only once.
        alert.deliverResult(AlertBottomSheetFragment.ControlResult.OK)
        alert.deliverResult(AlertBottomSheetFragment.ControlResult.CANCEL)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(AlertBottomSheetFragment.ControlResult.OK), answers)
    }
}
