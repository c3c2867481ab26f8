/*
 * Exercises the problem screen's view component on a real inflated layout inside a Robolectric
 * activity. A test pushes a ViewState through accept and taps views. It then checks the
 * ProblemEvent values on events, whether the submit button is enabled, and what reaches the submit
 * and preview callbacks. Clicks on reason rows post work to the main looper, so each tap is
 * followed by idling the looper before anything is asserted.
 */
package ru.dalvoza.presentation.problem

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.domain.task.CancelReason
import ru.dalvoza.presentation.model.PhotoSet
import ru.dalvoza.presentation.photo.PhotoItem
import ru.pridano.customer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProblemViewComponentImplTest {

    private val damaged = CancelReason("1", "Damaged", null, false, false)
    private val missing = CancelReason("2", "Missing", null, false, false)

    /**
     * Captures the three arguments passed to the submit callback, so tests can assert on a single
     * submission.
     */
    private class Submitted(val reasons: List<CancelReason>, val photos: List<PhotoSet>, val comment: String)

    /**
     * AppCompatActivity needs an AppCompat theme, so the theme is set before create. The activity
     * is then brought to visible so the inflated views are attached. Only multiSelect and the two
     * callbacks differ between tests.
     */
    private fun component(multiSelect: Boolean, submitted: MutableList<Submitted>, preview: (List<PhotoSet>, Int) -> Unit = { _, _ -> }): ProblemViewComponentImpl {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.create()
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_problem, null) as ViewGroup
        activity.setContentView(root)
        controller.start().resume().visible()
        return ProblemViewComponentImpl(
            root, true, false, true, true, true, ScreenMode.DEFAULT, multiSelect, true, 3,
            preview, { reasons, photos, comment -> submitted += Submitted(reasons, photos, comment) },
            InputConfig(),
        )
    }

    /**
     * A RecyclerView has no child rows until it is measured and laid out; the 1000 by 1000 box is
     * taken as large enough that the row at the given position is a direct child.
     */
    private fun ProblemViewComponentImpl.reasonRow(position: Int) =
        view.findViewById<RecyclerView>(R.id.rvReasons)!!.let {
            it.measure(0, 0)
            it.layout(0, 0, 1000, 1000)
            it.getChildAt(position).findViewById<android.view.View>(R.id.tvReason)!!
        }

    @Test
    fun chosenReasonAndCommentAreHandedOnWhenSubmitted() {
        val submitted = mutableListOf<Submitted>()
        val view = component(multiSelect = false, submitted = submitted)
        val events = view.events.test()
        view.accept(ViewState.Loaded(listOf(damaged, missing), emptyList(), true))
        // Submit stays disabled while no reason is chosen.
        assertFalse(view.view.findViewById<Button>(R.id.btnSubmit)!!.isEnabled)

        // Row 1 holds the missing reason; idling the looper runs the work the click posted before
        // the comment is typed.
        view.reasonRow(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        view.view.findViewById<EditText>(R.id.etComment)!!.setText("box torn")
        view.view.findViewById<Button>(R.id.btnSubmit)!!.performClick()
        // Feeding Submitted back is expected to re-enable the submit button and emit an enabled
        // FlagToggled event.
        view.accept(ViewState.Submitted())

        assertEquals(listOf(missing), (events.values().first { it is ProblemEvent.ReasonsChanged } as ProblemEvent.ReasonsChanged).reasons)
        assertTrue(view.view.findViewById<Button>(R.id.btnSubmit)!!.isEnabled)
        assertTrue(events.values().any { it is ProblemEvent.FlagToggled && it.enabled })
        assertEquals(listOf(missing), submitted.single().reasons)
        assertEquals("box torn", submitted.single().comment)
    }

    @Test
    fun multiSelectKeepsSeveralReasonsAndDisablesSubmitWhenNoneIsLeft() {
        val view = component(multiSelect = true, submitted = mutableListOf())
        view.accept(ViewState.Loaded(listOf(damaged, missing), emptyList(), true))
        view.reasonRow(0).performClick()
        // Each tap is followed by a second of looper time, so the taps are a second apart on the
        // looper clock and any delayed click handling has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        view.reasonRow(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(listOf(damaged, missing), view.selectedItems())

        // Tapping both rows again deselects them; with nothing selected, submit must be disabled.
        view.reasonRow(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        view.reasonRow(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(emptyList<CancelReason>(), view.selectedItems())
        assertFalse(view.view.findViewById<Button>(R.id.btnSubmit)!!.isEnabled)
    }

    @Test
    fun tappingAPhotoOnceThePhotoLimitIsReachedPreviewsThatPhoto() {
        var shown = -1
        val view = component(multiSelect = false, submitted = mutableListOf()) { _, index -> shown = index }
        // Three photos are loaded and the first tile is tapped through the preview callback, which
        // is expected to pass index 0 to the preview lambda.
        view.accept(ViewState.Loaded(emptyList(), listOf("a.jpg", "b.jpg", "c.jpg").map { PhotoItem.create(it) }, true))
        ProblemViewComponentImplPreviewCallbackClosure(view).onItemClick(0)
        assertEquals(0, shown)
    }

    @Test
    fun confirmingAPhotosRemovalAsksToRemoveThatPhoto() {
        val view = component(multiSelect = false, submitted = mutableListOf())
        val events = view.events.test()
        // The removal confirmation arrives as an activity result, and its photo_position extra
        // becomes the position of a single ItemSelected event.
        view.activityResultHandler.handleActivityResult(
            ProblemViewComponentImpl.REMOVE_PHOTO_REQUEST, Activity.RESULT_OK, Intent().putExtra("photo_position", 1)
        )
        assertEquals(1, (events.values().single() as ProblemEvent.ItemSelected).position)
    }
}
