/*
 * Holds the current item list and routes RecyclerView's view-type, create, bind and recycle calls
 * through delegatesManager by position. Assigning items or calling setItems replaces the whole
 * list. The delegates must be added before rows are laid out, because getItemViewType throws for
 * any item that none of them accepts.
 */
package ru.dalvoza.presentation.base

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are made and bound by the [AdapterDelegate][delegates.AdapterDelegate]s
 * added to [delegatesManager].
 */
open class DelegationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A change payload: the row's item changed in place and is bound again. */
    enum class Payload {
        UPDATE
    }

    val delegatesManager = AdapterDelegatesManager()

    /** The same manager, as the property sheet's adapters reach it. */
    fun delegates(): AdapterDelegatesManager = delegatesManager

    private var itemList: List<Any> = emptyList()

    var items: List<Any>
        get() = itemList
        set(value) = setItems(value)

    /** Shows the items; with a diff result only the rows it names are updated. */
    fun setItems(items: List<Any>, diffResult: DiffUtil.DiffResult? = null) {
        itemList = items
        if (diffResult == null) {
            // Without a diff every row is rebound; an assignment through items always takes this
            // path.
            notifyDataSetChanged()
        } else {
            // The diff must have been computed from the previously shown list to this new one, or
            // the dispatched positions will not match.
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        delegatesManager.getItemViewType(items[position], items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.onCreateViewHolder(parent as RecyclerView, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty payloads ask the delegate for a full bind.
        delegatesManager.onBindViewHolder(items[position], holder, emptyList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegatesManager.onBindViewHolder(items[position], holder, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewRecycled(holder)
    }
}
