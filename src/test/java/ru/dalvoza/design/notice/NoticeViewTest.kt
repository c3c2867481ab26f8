/*
 * Checks NoticeView. show adds the notice to the given parent, hidden, with its message, and
 * places a pointer over the chosen cell counted from the end. A negative pointer index hides the
 * pointer, and NoticeAnimator.hide leaves the notice GONE right after the call.
 */
package ru.dalvoza.design.notice

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoticeViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val parent = FrameLayout(activity).also { activity.setContentView(it) }

    @Test
    fun noticeShowsItsMessageAndPointsAtTheCellFromTheEnd() {
        val notice = NoticeView.show(
            parent, topMargin = 20, message = "Promo code applied", pointerIndex = 2,
            backgroundColor = android.R.color.white, textColor = android.R.color.black,
        )
        assertSame(parent, notice.parent)
        assertEquals("Promo code applied", notice.message.toString())
        // show returns the notice still GONE.
        assertEquals(View.GONE, notice.visibility)

        // density 1 here: 2 cells of 48 plus (24 - 11) to centre the 22-wide pointer
        val pointer = notice.findViewById<View>(R.id.ivOptionPointer)!!
        val params = pointer.layoutParams as FrameLayout.LayoutParams
        assertEquals(View.VISIBLE, pointer.visibility)
        assertEquals(109, params.marginEnd)
        // At density 1 this is a top margin of 10 px.
        assertEquals(21 - 11, params.topMargin)

        notice.setPointerIndex(-1)
        assertEquals(View.GONE, pointer.visibility)
    }

    @Test
    fun hideTakesTheNoticeAwayAtOnce() {
        // No pointerIndex is passed here, and the top margin is the positional 0.
        val notice = NoticeView.show(parent, 0, "Saved", backgroundColor = android.R.color.white, textColor = android.R.color.black)
        // Made visible by hand so the hide has a state to change.
        notice.visibility = View.VISIBLE
        NoticeAnimator(notice).hide()
        assertEquals(View.GONE, notice.visibility)
    }
}
