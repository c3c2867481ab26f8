/*
 * Adapter delegate that inflates reason rows, shows each Item's name as the row text and sends row
 * clicks, debounced, to the itemClickListener that the screen passes in.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.reason

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import delegates.AdapterDelegate
import kotlin.jvm.internal.Ref
import ru.pridano.customer.R

class ReasonDelegate(
    context: Context,
    val itemClickListener: (position: Int) -> Unit
) : AdapterDelegate() {

    class Item(
        val id: String,
        val name: String,
        val reclamationType: Any?
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Requires item_select_reason to have a TextView as its root view; otherwise creating the
         * holder throws ClassCastException.
         */
        val titleView = itemView as TextView
    }

    private val inflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: List<Any>) = item is Item

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_select_reason, parent, false)
        val viewHolder = ViewHolder(view)
        // Each holder gets its own LongRef, so debouncing is per row view and quick taps on two
        // different rows both get through.
        view.setOnClickListener(DebouncedClickListener(Ref.LongRef(), this, viewHolder))
        return viewHolder
    }

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Casts item so the next lines can use it as an Item; the adapter sends only Item
        // instances here because isForViewType accepts nothing else.
        item as Item
        val viewHolder = holder as ViewHolder
        viewHolder.titleView.text = item.name
    }
}
