/*
 * Tracks one current value among a DelegationAdapter's items. setItem replaces the value, redraws
 * the rows of the old and new values with an UPDATE payload, and then notifies the listener.
 */
package ru.dalvoza.presentation.base

import androidx.recyclerview.widget.RecyclerView

class ObservableItem(adapter: DelegationAdapter) {
    val recyclerAdapter: RecyclerView.Adapter<*> = adapter
    val items: DelegationAdapter = adapter

    var value: Any? = null
    var listener: ((Any?) -> Unit)? = null

    fun setItem(newValue: Any?) {
        val source = items
        // Both positions are looked up by equality before value is overwritten. A value not in the
        // list gives -1, and its notify is skipped. If old and new are equal, the same row is
        // notified twice.
        val oldPos = source.items.indexOfFirst { it == value }
        val newPos = source.items.indexOfFirst { it == newValue }
        value = newValue

        if (oldPos != -1) {
            recyclerAdapter.notifyItemChanged(oldPos, DelegationAdapter.Payload.UPDATE)
        }
        if (newPos != -1) {
            recyclerAdapter.notifyItemChanged(newPos, DelegationAdapter.Payload.UPDATE)
        }
        listener?.invoke(newValue)
    }
}
