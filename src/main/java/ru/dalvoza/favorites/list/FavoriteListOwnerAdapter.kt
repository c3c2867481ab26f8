/*
 * Adapter delegate for a favorite list's owner row. It claims OwnerItem entries and inflates a row
 * with the owner's name and a save button, whose visibility comes from the item. Save taps go to
 * the listener passed in, throttled per row through a timestamp each holder owns.
 */
package ru.dalvoza.favorites.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemFavoriteListOwnerBinding
import delegates.AdapterDelegate
import kotlin.jvm.internal.Ref
import ru.dalvoza.favorites.list.details.SaveListClickAdapter
import ru.pridano.customer.R

class FavoriteListOwnerAdapter(
    context: Context,
    callback: SaveListClickAdapter
) : AdapterDelegate() {
    /**
     * The SaveListClickAdapter is kept as an OwnerClickListener, the only interface
     * SaveClickListener calls on it.
     */
    val callback: OwnerClickListener = callback
    val inflater: LayoutInflater = LayoutInflater.from(context)

    interface OwnerClickListener {
        fun onSaveClicked()
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_favorite_list_owner, parent, false)
        val holder = OwnerViewHolder(view)

        // Shared between clicks so that quick repeated taps are ignored
        val lastClickTime = Ref.LongRef()
        holder.binding.tvSave.setOnClickListener(SaveClickListener(lastClickTime, holder, this))

        return holder
    }

    /**
     * Only OwnerItem entries reach onBindViewHolder, which is why its casts hold.
     */
    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is OwnerItem
    }

    override fun onBindViewHolder(
        item: Any,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val model = item as OwnerItem
        val holder = viewHolder as OwnerViewHolder

        holder.binding.tvOwnerName.text = model.ownerName
        // isVisible false sets GONE, so a hidden save button takes no space in the row.
        holder.binding.tvSave.isVisible = model.isSaveVisible
    }

    class OwnerItem(
        val ownerName: String,
        val isSaveVisible: Boolean
    )

    class OwnerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemFavoriteListOwnerBinding = ItemFavoriteListOwnerBinding.bind(itemView)
    }
}
