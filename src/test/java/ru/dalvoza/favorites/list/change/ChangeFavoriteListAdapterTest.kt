/*
 * Renders two suggested names through the delegation adapter in a laid-out RecyclerView. It checks
 * the second row's text, then taps that row twice at one fixed clock time and expects the callback
 * to have received its position exactly once.
 */
package ru.dalvoza.favorites.list.change

import android.app.Application
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.model.ValueView

/** The list-changing screen's suggested names: each shows its value, a tap reports its position once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangeFavoriteListAdapterTest {

    @Test
    fun `a suggested name shows its value and a tap gives its position, a quick second tap is ignored`() {
        val context = RuntimeEnvironment.getApplication()
        val taps = mutableListOf<Int>()
        val adapter = DelegationAdapter().apply {
            delegatesManager.addDelegate(ChangeFavoriteListAdapter(context) { taps += it })
            setItems(listOf(ValueView("Birthday"), ValueView("New Year")))
        }
        val recycler = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // Measuring and laying out at 1000 by 2000 pixels is what makes the RecyclerView bind
            // rows. Without it there are no children, getChildAt(1) returns null and the cast
            // below fails.
            measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1000, 2000)
        }
        // Both taps below happen at this one pinned clock time, so the second falls inside any
        // minimum gap measured from the first.
        SystemClock.setCurrentTimeMillis(10_000)

        val second = recycler.getChildAt(1) as TextView
        assertEquals("New Year", second.text.toString())
        second.performClick()
        second.performClick()
        assertEquals(listOf(1), taps)
    }
}
