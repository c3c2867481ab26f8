/*
 * Tests the promotion list's adapter delegate under Robolectric by building view holders straight
 * from PromotionDelegate2 and tapping their item views by hand. One test counts taps through the
 * onItemClick lambda and moves the main looper's clock to let a later tap through. The other
 * passes no callback, then checks whether the items are clickable and which items the delegate
 * accepts.
 */
package ru.dalvoza.presentation.promotion

import android.os.Looper
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.Glide
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.presentation.model.PhotoSet

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromotionDelegate2Test {

    /**
     * Wraps the test Application in an AppCompat light theme, and both tests build their views and
     * Glide request manager from it.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        androidx.appcompat.R.style.Theme_AppCompat_Light,
    )

    @Test
    fun aPromotionItemTakesOneTapPerHalfSecond() {
        var clicks = 0
        val delegate = PromotionDelegate2(context, Glide.with(context), onItemClick = { clicks++ })
        // The RecyclerView only serves as the parent for onCreateViewHolder: it gets a layout
        // manager but no adapter, and the holder is never bound to an item.
        val holder = delegate.onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) })

        holder.itemView.performClick()
        // The second tap comes with no clock movement, so only the first reaches the callback and
        // clicks stays at 1.
        holder.itemView.performClick()
        assertEquals(1, clicks)

        // Moves Robolectric's clock by 600 ms, past the half-second window, so the next tap counts
        // and clicks reaches 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        holder.itemView.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun withoutACallbackItemsAreNotClickable() {
        val delegate = PromotionDelegate2(context, Glide.with(context), onItemClick = null)
        val holder = delegate.onCreateViewHolder(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) })
        assertFalse(holder.itemView.isClickable)
        // isForViewType is called with an empty item list: a PhotoSet holding only an image
        // address is accepted and a String is rejected.
        assertTrue(delegate.isForViewType(PhotoSet("https://img/1.jpg", null, null, emptyList()), emptyList()))
        assertFalse(delegate.isForViewType("not a photo", emptyList()))
    }
}
