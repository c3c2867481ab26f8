/*
 * Subclasses implement bind, which should set every view because RecyclerView reuses holders for
 * other items.
 */
package app.di3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that shows one item of a [ClickableListAdapter]. */
abstract class BindableViewHolder<Model>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: Model)
}
