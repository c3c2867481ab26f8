/*
 * Draws an alert's options as plain one-line text rows in a delegated RecyclerView adapter. It
 * handles only OptionItem entries. A tap reports the tapped option's index to the callback given
 * at construction.
 */
package ru.dalvoza.presentation.design.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import delegates.AdapterDelegate

/** An option row of an alert (withOptions); a tap hands the option's index back and closes the alert. */
class AlertOptionDelegate(private val onOptionClick: (Int) -> Unit) : AdapterDelegate() {

    /**
     * Claims only OptionItem entries, so other item types in the same list go to other delegates.
     */
    override fun isForViewType(item: Any, items: List<Any>) = item is OptionItem

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        val holder = object : RecyclerView.ViewHolder(view) {}
        // The click listener is set once per holder and reads the item from the row's tag, so a
        // recycled row always reports the item bound to it last; a tap before any bind does
        // nothing.
        view.setOnClickListener { (holder.itemView.tag as? OptionItem)?.let { onOptionClick(it.index) } }
        return holder
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        item as OptionItem
        // Storing the item as the tag is what the click listener in onCreateViewHolder reads back.
        holder.itemView.tag = item
        holder.itemView.findViewById<TextView>(android.R.id.text1)!!.text = item.text
    }

    class OptionItem(val index: Int, val text: String)
}
