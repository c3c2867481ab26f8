/*
 * Opens a favorite list when its card overlay is tapped, ignoring repeat taps within 500 ms and
 * taps on holders no longer bound to a position.
 */
package ru.dalvoza.favorites.list

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref.LongRef

class OpenListClickListener(
        private val lastClick: LongRef,
        viewHolder: FavoriteListsAdapter.FavoriteListViewHolder,
        private val adapter: FavoriteListsAdapter,
        private val holder: FavoriteListsAdapter.FavoriteListViewHolder
) : View.OnClickListener {

    private val viewHolder: RecyclerView.ViewHolder = viewHolder

    override fun onClick(view: View) {
        val time = SystemClock.elapsedRealtime()
        if (time > lastClick.element) {
            // A tap at 1000 ms sets the limit to 1500 ms, so taps up to and including 1500 ms are
            // ignored.
            lastClick.element = time + 500
            val position = viewHolder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) adapter.callback.onOpen(
                    holder.bindingAdapterPosition
            )
        }
    }
}
