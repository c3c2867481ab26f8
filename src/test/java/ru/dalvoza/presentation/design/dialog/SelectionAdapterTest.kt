/*
 * Drives SelectionAdapter inside a real RecyclerView with a DelegationAdapter and a
 * SelectionTracker, and checks how row taps change the tracker's selection, the checkbox state and
 * whether the emit callback runs. list() builds the whole stack, binds two fixed items and lays
 * the list out so its row views exist. holder() then reads a bound row's view holder by child
 * index. After each tap the list is laid out again, so the rebound rows show the new selection
 * before the checkbox is read.
 */
package ru.dalvoza.presentation.design.dialog

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.SelectionTracker
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.SelectionItem

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectionAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the list, the tracker and the items; emitOnSelect and onEmit go straight to the
     * adapter, so each test chooses whether a tap hands the result on.
     */
    private fun list(emitOnSelect: Boolean, onEmit: () -> Unit): Triple<RecyclerView, SelectionTracker, List<SelectionItem<String>>> {
        val adapter = DelegationAdapter()
        val tracker = SelectionTracker(adapter)
        adapter.delegatesManager.addDelegate(SelectionAdapter(context, tracker, emitOnSelect, onEmit))
        // Only the second item has a count, "12", and the test reads that count back from its row.
        val items = listOf(SelectionItem("Red", "1", "red"), SelectionItem("Blue", "2", "blue", count = "12"))
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.setItems(items)
        layOut(recyclerView)
        return Triple(recyclerView, tracker, items)
    }

    /**
     * Measures and lays out by hand because no window does it here; without this the RecyclerView
     * creates no rows and getChildAt returns null.
     */
    private fun layOut(recyclerView: RecyclerView) {
        recyclerView.measure(1000, 1000)
        recyclerView.layout(0, 0, 1000, 1000)
    }

    /**
     * Child index equals adapter position here only because both rows fit and the list is not
     * scrolled.
     */
    private fun holder(recyclerView: RecyclerView, position: Int) =
        recyclerView.getChildViewHolder(recyclerView.getChildAt(position)) as SelectionAdapter.SelectionViewHolder

    @Test
    fun tappingARowTogglesItsSelectionAndCheckbox() {
        var emitted = 0
        val (recyclerView, tracker, items) = list(emitOnSelect = false) { emitted++ }

        assertEquals("Blue", holder(recyclerView, 1).title.text.toString())
        assertEquals("12", holder(recyclerView, 1).count.text.toString())
        assertEquals(View.GONE, holder(recyclerView, 0).icon.visibility)

        // The second tap on the same row below clears the selection again; with emitOnSelect false
        // neither tap calls onEmit, which the final check of emitted == 0 confirms.
        recyclerView.getChildAt(1).performClick()
        // Lays out again so the rebound rows reflect the tracker's new selection before the
        // checkboxes are read.
        layOut(recyclerView)
        assertEquals(listOf(items[1]), tracker.selectedItems)
        assertTrue(holder(recyclerView, 1).checkbox.isSelected)
        assertFalse(holder(recyclerView, 0).checkbox.isSelected)

        recyclerView.getChildAt(1).performClick()
        layOut(recyclerView)
        assertTrue(tracker.selectedItems.isEmpty())
        assertFalse(holder(recyclerView, 1).checkbox.isSelected)
        assertEquals(0, emitted)
    }

    @Test
    fun withEmitOnSelectEveryTapHandsTheResultOn() {
        var emitted = 0
        val (recyclerView, tracker, items) = list(emitOnSelect = true) { emitted++ }

        // No layout pass is needed afterwards, because only the emit count and the tracker are
        // read, not the row views.
        recyclerView.getChildAt(0).performClick()

        assertEquals(1, emitted)
        assertEquals(listOf(items[0]), tracker.selectedItems)
    }
}
