/*
 * Checks `ViewStateSwitcher` as `ViewStateSwitcherFactory.create` builds it around a content view
 * inside an attached `FrameLayout`. Creating the switcher puts loading and error views into the
 * same parent, where they are found by id. Each `show…` call makes its own view visible and hides
 * the rest. Named states are added with `addState` and shown with `showState`. The tests cover the
 * visibility round trip, the retry callback, the error text and refusal of unknown state names.
 */
package ru.dalvoza.presentation.base

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.design.ViewStateSwitcherFactory
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewStateSwitcherTest {

    /**
     * A fully set-up activity, with the parent as its content view, so views created by the
     * switcher are attached and can be found.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val parent = FrameLayout(activity).also { activity.setContentView(it) }
    private val content = TextView(activity).also { parent.addView(it) }

    @Test
    fun showsTheViewOfEachState() {
        var retries = 0
        val switcher = ViewStateSwitcherFactory.create(content, onRetry = { retries++ })
        val empty = View(activity)
        switcher.addState(empty, "empty")
        // These ids resolve in `parent` only because `create` added the loading and error views
        // beside `content`.
        val loading = parent.findViewById<View>(R.id.vssLoading)!!
        val error = parent.findViewById<View>(R.id.vssError)!!

        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.GONE, empty.visibility)

        switcher.showLoading()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(content, loading, error).map { it.visibility })

        var actionRan = false
        // The lambda passed to `showState` is expected to run when that state is shown.
        switcher.showState("empty") { actionRan = true }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, loading.visibility)
        assertEquals(true, actionRan)

        switcher.showError(RuntimeException("boom"))
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, empty.visibility)
        // One tap on retry should call `onRetry` exactly once.
        parent.findViewById<View>(R.id.tvRetry)!!.performClick()
        assertEquals(1, retries)

        switcher.showContent()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun errorTextShowsTheGeneralMessageUntilTapped() {
        val switcher = ViewStateSwitcherFactory.create(content)
        // The error has a cause, so the expanded text can show both messages.
        switcher.showError(RuntimeException("boom", IllegalStateException("cause")))
        val message = parent.findViewById<TextView>(R.id.tvMessage)!!
        // At first the general loading-error string is shown, not the exception's own message.
        assertEquals(activity.getString(R.string.network_error_data_loading_error), message.text.toString())
        message.performClick()
        // After a tap, the message and its cause's message are joined by a newline: "boom" then
        // "cause".
        assertEquals("boom\ncause", message.text.toString())
    }

    @Test
    fun unknownStateIsRefused() {
        val switcher = ViewStateSwitcherFactory.create(content)
        // Showing an unknown name throws IllegalArgumentException and leaves the switcher on its
        // content state.
        assertThrows(IllegalArgumentException::class.java) { switcher.showState("missing") }
        assertEquals(ViewStateSwitcher.STATE_CONTENT, switcher.currentState)
    }
}
