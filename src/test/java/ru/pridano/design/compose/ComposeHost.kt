/*
 * Hosts Compose content in a Robolectric ComponentActivity and lets tests read and act on it
 * through the semantics tree. The constructor sets the content and runs frames. root finds the
 * Compose view in the window, nodes flattens its unmerged semantics tree, and texts, click and tap
 * are built on nodes. Every action ends with idle, so any recomposition it triggers is finished
 * before the next read.
 */
package ru.pridano.design.compose

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows composable content in a Robolectric activity; finds its nodes by text and taps them. */
class ComposeHost(content: @Composable () -> Unit) {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        activity.setContent(content = content)
        idle()
    }

    /** Runs half a second of frames (not idle(): an endless animation would never let it end). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun root(): ViewRootForTest {
        // Searches the view tree depth first; the first view implementing ViewRootForTest is the
        // Compose view, and the !! below throws if no content was set.
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? android.view.ViewGroup)?.let { group ->
                (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) }
            }
        return find(activity.window.decorView)!!
    }

    fun nodes(): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        // Walks the unmerged tree in pre-order, so a label inside a button is its own node and
        // texts lists it apart from the button.
        fun walk(node: SemanticsNode) {
            all += node
            node.children.forEach(::walk)
        }
        walk(root().semanticsOwner.unmergedRootSemanticsNode)
        return all
    }

    /**
     * A node may hold several text parts, and each becomes one entry; nodes without text add
     * nothing.
     */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    /** Runs the click action of the node that shows [text] (or of its nearest clickable parent), wherever it lies on screen. */
    fun click(text: String) {
        var node: SemanticsNode? = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Climbs from the matching node to its nearest ancestor that has an OnClick action. If
        // there is none up to the root, node becomes null and the !! throws.
        while (node!!.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) node = node.parent
        node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps the centre of the node that shows [text], as a finger would. */
    fun tap(text: String) = tapNode { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

    /** Taps the centre of the first node that [matches], as a finger would. */
    fun tapNode(matches: (SemanticsNode) -> Boolean) {
        val node = nodes().first(matches)
        val center = node.boundsInWindow.center
        val view = root().view
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        // boundsInWindow is in window coordinates, while the view expects its own. For example, a
        // centre at (120, 300) in a view placed at (0, 24) becomes (120, 276).
        val x = center.x - location[0]
        val y = center.y - location[1]
        val time = SystemClock.uptimeMillis()
        // DOWN and UP share one down time and are 50 ms apart, giving a short tap. Sent to the
        // root view, the event reaches only what hit testing finds at that point, as a finger's
        // would.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}
