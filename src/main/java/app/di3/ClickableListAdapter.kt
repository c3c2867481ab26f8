/*
 * Binds each list item through its holder and puts a fresh ItemClickListener on the row.
 */
package app.di3

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

public abstract class ClickableListAdapter<Model, VH : BindableViewHolder<Model>, T>(
    val clickListener: CardPositionListener,
    diffUtilCallback: DiffUtil.ItemCallback<Model>,
) :
    ListAdapter<Model, VH>(diffUtilCallback) {

    final override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Replacing the listener on every bind matters because recycled holders would otherwise
        // keep a listener that captured an earlier item.
        holder.itemView.setOnClickListener(
            ItemClickListener(
                0,
                this,
                item
            )
        )
    }
}
