/*
 * Checks that `DelegationAdapter` makes each row with the delegate that claims its item, and that
 * bind payloads reach that delegate. It also checks that an item no delegate claims is refused.
 * `TextDelegate` claims strings and records every payload list it is bound with. `layOut` forces a
 * real measure and layout, so the RecyclerView creates and binds its children.
 */
package ru.dalvoza.presentation.base

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.ui.catalog.DividerAdapter
import delegates.AdapterDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DelegationAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Claims only `String` items, shows them in a bare `TextView` and appends each bind's payloads
     * to `payloads`, so a test can read the most recent one.
     */
    private class TextDelegate : AdapterDelegate() {
        val payloads = mutableListOf<List<Any>>()
        override fun isForViewType(item: Any, items: List<Any>) = item is String
        override fun onCreateViewHolder(parent: RecyclerView) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
            (holder.itemView as TextView).text = item as String
            this.payloads += payloads
        }
    }

    /**
     * The raw 1000 passes as a MeasureSpec whose mode bits are zero, meaning UNSPECIFIED with size
     * 1000. `layout` then gives the list a 1000 by 1000 box, so all three rows are laid out.
     */
    private fun layOut(recyclerView: RecyclerView) {
        recyclerView.measure(1000, 1000)
        recyclerView.layout(0, 0, 1000, 1000)
    }

    @Test
    fun rowsAreMadeByTheDelegateOfTheirItem() {
        val text = TextDelegate()
        val adapter = DelegationAdapter().apply {
            delegatesManager.addDelegate(DividerAdapter(context))
            delegatesManager.addDelegate(text)
        }
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // The sentinel sits between the two strings, so the three rows must come from two
        // delegates in item order.
        adapter.setItems(listOf("milk", DividerAdapter.DividerSentinel, "bread"))
        layOut(recyclerView)

        assertEquals(3, recyclerView.childCount)
        assertEquals("milk", (recyclerView.getChildAt(0) as TextView).text)
        assertTrue(recyclerView.getChildViewHolder(recyclerView.getChildAt(1)) is DividerAdapter.DividerHolder)
        assertEquals("bread", (recyclerView.getChildAt(2) as TextView).text)

        val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(2))
        // Binding directly with an `UPDATE` payload checks that the adapter passes payloads on,
        // not just the item.
        adapter.onBindViewHolder(holder, 2, mutableListOf(DelegationAdapter.Payload.UPDATE))
        assertEquals(listOf<Any>(DelegationAdapter.Payload.UPDATE), text.payloads.last())
    }

    @Test(expected = IllegalArgumentException::class)
    fun anItemNoDelegateShowsFails() {
        val adapter = DelegationAdapter().apply { delegatesManager.addDelegate(TextDelegate()) }
        // Assigning `items` directly skips `setItems`; 42 is an `Int`, which `TextDelegate` does
        // not claim.
        adapter.items = listOf(42)
        // The view type lookup is where the missing delegate shows up, as
        // IllegalArgumentException.
        adapter.getItemViewType(0)
    }
}
