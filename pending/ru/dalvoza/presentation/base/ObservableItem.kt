package ru.dalvoza.presentation.base

import androidx.recyclerview.widget.RecyclerView

class ObservableItem(adapter: DelegationAdapter) {
    val recyclerAdapter: RecyclerView.Adapter<*> = adapter
    val items: jr.b_2<*> = adapter

    var value: Any? = null
    var listener: ((Any?) -> Unit)? = null

    fun setItem(newValue: Any?) {
        val source = items.a()
        // Both positions are looked up before value changes so the old row can still be found.
        val oldPos = source.c().indexOfFirst { it == value }
        val newPos = source.c().indexOfFirst { it == newValue }
        value = newValue

        // Both the previous and the new row are refreshed; -1 means not in the list.
        if (oldPos != -1) {
            recyclerAdapter.notifyItemChanged(oldPos, DelegationAdapter.Payload.UPDATE)
        }
        if (newPos != -1) {
            recyclerAdapter.notifyItemChanged(newPos, DelegationAdapter.Payload.UPDATE)
        }
        // The listener is called even when the value is unchanged or absent from the list.
        listener?.invoke(newValue)
    }
}
