/*
 * Forwards each create, bind and recycle call to the delegate registered under the holder's view
 * type, and finds a view type for an item by asking the delegates in turn. An item that no
 * delegate accepts, or a view type with no delegate, throws IllegalArgumentException.
 */
package ru.dalvoza.presentation.base

import androidx.recyclerview.widget.RecyclerView
import delegates.AdapterDelegate

/**
 * The delegates of a [DelegationAdapter] by view type; an item goes to the first delegate, in the
 * order they were added, that is for it.
 */
class AdapterDelegatesManager {

    /**
     * A LinkedHashMap keeps insertion order, which decides the winner when several delegates
     * accept one item; putting a new delegate under an existing key keeps that key's original
     * place.
     */
    private val delegates = LinkedHashMap<Int, AdapterDelegate>()

    /** Adds the delegate under the lowest view type not yet taken. */
    fun addDelegate(delegate: AdapterDelegate) {
        // Starts at the map size and steps past taken keys: with types 0 and 2 taken, the size is
        // 2, which is also taken, so 3 is used.
        var viewType = delegates.size
        while (delegates.containsKey(viewType)) {
            viewType++
        }
        addDelegate(viewType, delegate)
    }

    fun addDelegate(viewType: Int, delegate: AdapterDelegate) {
        // An existing delegate under the same view type is replaced.
        delegates[viewType] = delegate
    }

    fun getItemViewType(item: Any, items: List<Any>): Int {
        for ((viewType, delegate) in delegates) {
            if (delegate.isForViewType(item, items)) {
                return viewType
            }
        }
        throw IllegalArgumentException("No AdapterDelegate for item $item")
    }

    fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder =
        getDelegate(viewType).onCreateViewHolder(parent)

    fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        getDelegate(holder.itemViewType).onBindViewHolder(item, holder, payloads)
    }

    fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        getDelegate(holder.itemViewType).onViewRecycled(holder)
    }

    private fun getDelegate(viewType: Int): AdapterDelegate =
        delegates[viewType] ?: throw IllegalArgumentException("No AdapterDelegate for view type $viewType")
}
