/*
 * A RecyclerView scroll listener that reports to onPlaybackChanged. Both callbacks find the
 * current item as the position of the SnapHelper's snap view.
 */
package ru.dalvoza.presentation.video

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells a pager which item it rests on: while the list scrolls every scroll step is reported as
 * scrolling, and once it settles the snapped item's position is reported.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val onPlaybackChanged: (Playback) -> Unit,
) : RecyclerView.OnScrollListener() {

    enum class Behavior { NOTIFY_ON_SCROLL }

    class Playback(val isScrolling: Boolean, val currentPlayItemPosition: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        /**
         * onScrolled also fires after layout passes while the list is idle. The state check keeps
         * those calls from being reported as scrolling.
         */
        if (behavior == Behavior.NOTIFY_ON_SCROLL && recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            onPlaybackChanged(Playback(true, snapPosition(recyclerView)))
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the move to idle reports; the dragging and settling states report nothing here.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onPlaybackChanged(Playback(false, snapPosition(recyclerView)))
        }
    }

    private fun snapPosition(recyclerView: RecyclerView): Int {
        // Without a layout manager or a snap view, as with an empty list, the position is
        // NO_POSITION (-1), which receivers must handle.
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }
}
