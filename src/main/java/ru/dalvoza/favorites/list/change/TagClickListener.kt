/*
 * Per-row tap handler that drops taps within 500 ms of the last accepted one and passes the row's
 * current adapter position to itemClickListener.
 */
package ru.dalvoza.favorites.list.change

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class TagClickListener(
    private val lastClickTime: Ref.LongRef,
    private val holder: RecyclerView.ViewHolder,
    private val adapter: ChangeFavoriteListAdapter,
    private val viewHolder: ChangeFavoriteListAdapter.TagViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // A tap at 10000 ms sets the guard to 10500, so a tap at exactly 10500 is still dropped
        // and one at 10501 passes.
        if (elapsedRealtime <= lastClickTime.element) return
        lastClickTime.element = elapsedRealtime + 500

        // NO_POSITION means the row is not bound to adapter data at tap time, so there is no
        // position to report.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            adapter.itemClickListener.invoke(viewHolder.bindingAdapterPosition)
        }
    }

}
