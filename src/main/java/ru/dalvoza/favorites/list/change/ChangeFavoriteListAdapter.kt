/*
 * Adapter delegate that shows each ValueView as a tag row labelled with its value and reports taps
 * by adapter position. The click listener is attached once, when the holder is created, so the
 * position is read at tap time rather than bind time, and rebinding a recycled row needs no new
 * listener.
 */
package ru.dalvoza.favorites.list.change

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalvoza.feature_favorites.databinding.ItemFavoriteListTagBinding
import delegates.AdapterDelegate
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.model.ValueView
import ru.pridano.customer.R

class ChangeFavoriteListAdapter constructor(
    context: Context,
    val itemClickListener: (index: Int) -> Unit
) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_favorite_list_tag, parent, false)
        val viewHolder = TagViewHolder(view)

        // Each holder gets its own fresh LongRef, so the 500 ms tap guard is kept per row; the
        // same holder fills both holder parameters.
        viewHolder.binding.root.setOnClickListener(TagClickListener(Ref.LongRef(), viewHolder, this, viewHolder))

        return viewHolder
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is ValueView
    }

    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val typedItem = item as ValueView
        val vh = viewHolder as ChangeFavoriteListAdapter.TagViewHolder
        vh.binding.root.text = typedItem.value
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemFavoriteListTagBinding.bind(itemView)

    }

}
