/*
 * Shows AlertBottomSheetFragment over a HostFragment that is its target, with request code 300.
 * The host records every onActivityResult call, so each test can check that exactly one result
 * came back. The tests cover the request code, result code, control result, option index, extra
 * data and checked items. Rows in rvItems appear only after the test measures and lays out the
 * RecyclerView, so row indices count the title and message rows first.
 */
package ru.dalvoza.presentation.design.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlertBottomSheetFragmentTest {

    class HostFragment : Fragment() {
        /**
         * Each result is kept as a Triple of request code, result code and data.
         */
        val results = mutableListOf<Triple<Int, Int, Intent?>>()

        @Deprecated("test host")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            results += Triple(requestCode, resultCode, data)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call builds a new activity, so a test can show two alerts independently. The theme is
     * set before start, so the sheet inflates with AppCompat styles.
     */
    private fun show(configure: (AlertBottomSheetFragment) -> Unit): Pair<HostFragment, AlertBottomSheetFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val host = HostFragment()
        val fragmentActivity = controller.get().apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
        controller.start().resume()
        fragmentActivity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val alert = AlertBottomSheetFragment().also(configure)
        @Suppress("DEPRECATION")
        alert.setTargetFragment(host, 300)
        alert.showNow(fragmentActivity.supportFragmentManager, "alert")
        idle()
        return host to alert
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!

    @Test
    fun okAnswerGoesBackToTheTargetOnce() {
        val (host, alert) = show {
            AlertBottomSheetFragment.setTitle(it, "Delete?")
            AlertBottomSheetFragment.setMessage(it, "The list is deleted")
            AlertBottomSheetFragment.setPositiveButtonText(it, "Yes")
        }
        val view = alert.requireView()
        val rows = view.findViewById<RecyclerView>(R.id.rvItems)!!
        // A 1000 by 1000 layout makes the RecyclerView create its rows as child views.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        // The title is row 0 and the message row 1.
        assertEquals("Delete?", (rows.getChildAt(0) as TextView).text)
        assertEquals("The list is deleted", (rows.getChildAt(1) as TextView).text)
        assertEquals("Yes", view.text(R.id.tvOk).text)

        view.text(R.id.tvOk).performClick()
        // A second answer, delivered straight after OK, is dropped: host.results.single() below
        // shows only the OK arrived.
        alert.deliverResult(AlertBottomSheetFragment.ControlResult.CANCEL)
        idle()

        val (requestCode, resultCode, data) = host.results.single()
        assertEquals(300, requestCode)
        assertEquals(Activity.RESULT_OK, resultCode)
        assertEquals(AlertBottomSheetFragment.ControlResult.OK, AlertBottomSheetFragment.getControlResult(data))
        // Answering also dismisses the alert.
        assertFalse(alert.isAdded)
    }

    @Test
    fun cancelAnswersCancelAndSingleButtonHidesIt() {
        // Only a message is set, so the buttons keep their default texts.
        val (host, alert) = show { AlertBottomSheetFragment.setMessage(it, "Sure?") }
        alert.requireView().text(R.id.tvCancel).performClick()
        idle()
        assertEquals(Activity.RESULT_CANCELED, host.results.single().second)
        assertEquals(AlertBottomSheetFragment.ControlResult.CANCEL, AlertBottomSheetFragment.getControlResult(host.results.single().third))

        val (_, single) = show { AlertBottomSheetFragment.setSingleButton(it) }
        assertEquals(View.GONE, single.requireView().text(R.id.tvCancel).visibility)
        // A single-button alert hides tvCancel, and cancelVisible() reports false.
        assertFalse(single.cancelVisible())
    }

    @Test
    fun chosenOptionGoesBackWithItsIndexAndTheExtraData() {
        val (host, alert) = show {
            with(AlertBottomSheetFragment.Companion) {
                // The withTitle, withOptions and withData builders are members of the Companion,
                // so they are brought into scope with with().
                it.withTitle("Add a photo").withOptions(listOf("Gallery", "Camera"), false).withData { putInt("photo_position", 2) }
            }
        }
        val rows = alert.requireView().findViewById<RecyclerView>(R.id.rvItems)!!
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        // Row 0 is the title, so child 2 is "Camera", the option at index 1.
        assertEquals("Camera", (rows.getChildAt(2) as TextView).text)

        // Picking an option answers at once, with no OK click needed.
        rows.getChildAt(2).performClick()
        idle()

        val data = host.results.single().third
        assertEquals(1, AlertBottomSheetFragment.getOptionIndex(data))
        // The extra data set by withData comes back in the same Intent as the option index.
        assertEquals(2, data!!.getIntExtra("photo_position", -1))
        // An Intent without an option index gives null.
        assertEquals(null, AlertBottomSheetFragment.getOptionIndex(Intent()))
        assertFalse(alert.isAdded)
    }

    @Test
    fun checkedItemsGoBackWithOk() {
        // Each SelectionItem takes the size for all three fields, so its id is the size itself.
        val sizes = listOf("S", "M", "L").map { AlertBottomSheetFragment.SelectionItem(it, it, it) }
        val (host, alert) = show {
            // Only S is checked at the start.
            with(AlertBottomSheetFragment.Companion) { it.withItems(sizes, listOf(sizes[0])) }
        }
        val rows = alert.requireView().findViewById<RecyclerView>(R.id.rvItems)!!
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        rows.getChildAt(0).performClick()
        // Without a title, rows 0 to 2 are S, M and L: the clicks uncheck S and check L.
        rows.getChildAt(2).performClick()
        alert.requireView().text(R.id.tvOk).performClick()
        idle()

        val data = host.results.single().third
        @Suppress("DEPRECATION")
        val checked = data!!.getParcelableArrayListExtra<AlertBottomSheetFragment.SelectionItem<*>>(AlertBottomSheetFragment.SELECTION_ITEMS_RESULT)
        // Only L comes back, read under SELECTION_ITEMS_RESULT.
        assertEquals(listOf("L"), checked!!.map { it.id })
    }
}
