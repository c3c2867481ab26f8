/*
 * Adds a fixed row that carries no data to a delegate-driven list: isForViewType claims
 * ScrollIndicatorItem entries, and onCreateViewHolder inflates the scroll indicator layout, which
 * binding never changes.
 */
package ru.dalvoza.presentation.design.dialog

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.pridano.customer.R

class ScrollIndicatorDelegate(context: Context) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Bind only checks types, and these casts throw on a mismatched item or holder.
        item as ScrollIndicatorItem
        holder as ScrollIndicatorViewHolder
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_scroll_indicator, parent, false)
        return ScrollIndicatorViewHolder(view)
    }

    override fun isForViewType(item: Any, items: List<Any>) = item is ScrollIndicatorItem

    private class ScrollIndicatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * It has no fields and is not a data class, so each instance equals only itself.
     */
    class ScrollIndicatorItem
}
