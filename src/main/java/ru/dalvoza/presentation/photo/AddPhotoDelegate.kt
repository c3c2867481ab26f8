/*
 * Adapter delegate that shows one fixed "add" tile and reports taps on it by adapter position. It
 * claims only the AddPhotoItem marker, inflates the tile's layout with a debounced click listener,
 * and has nothing to fill in when binding.
 */
package ru.dalvoza.presentation.photo

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.pridano.customer.R
import delegates.AdapterDelegate

internal class AddPhotoDelegate(
    context: Context,
    private val onItemClickListener: (Int) -> Unit
) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is AddPhotoItem
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_add_photo, parent, false)
        val holder = AddPhotoViewHolder(view)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            // Kept per holder; a tap within 1000 ms of the last accepted tap is dropped. Starting
            // at 0 lets the first tap through.
            var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                // The position is read at click time, so it follows moves. It may be NO_POSITION
                // (-1) while the item is being removed.
                onItemClickListener(holder.adapterPosition)
            }
        })
        return holder
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        item as AddPhotoItem
        holder as AddPhotoViewHolder
        // do nothing
    }

    private class AddPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * A stateless marker: putting it in the item list makes the add tile appear.
     */
    internal object AddPhotoItem
}
