/*
 * Reports a share tap on a favorite list card to the adapter's callback, ignoring repeat taps
 * within 500 ms and holders that have no bound position.
 */
package ru.dalvoza.favorites.list

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref.LongRef

class ShareListClickListener(
        private val lastClick: LongRef,
        viewHolder: FavoriteListsAdapter.FavoriteListViewHolder,
        private val adapter: FavoriteListsAdapter,
        private val holder: FavoriteListsAdapter.FavoriteListViewHolder
) : View.OnClickListener {

    private val viewHolder: RecyclerView.ViewHolder = viewHolder

    override fun onClick(view: View) {
        val time = SystemClock.elapsedRealtime()
        // The window starts at the accepted tap, so a burst of taps yields a single onShare call
        // until 500 ms have passed.
        if (time > lastClick.element) {
            lastClick.element = time + 500
            val position = viewHolder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) adapter.callback.onShare(holder.bindingAdapterPosition)
        }
    }
}
