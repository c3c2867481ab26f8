/*
 * Keeps a list of selected Parcelable items for a DelegationAdapter. setSelected updates the list
 * and redraws that item's row with an UPDATE payload when the adapter holds the item.
 */
package ru.dalvoza.presentation.base

import android.os.Parcelable

class SelectionTracker(val adapter: DelegationAdapter) {
    val selectedItems: MutableList<Parcelable> = mutableListOf()

    fun isSelected(item: Parcelable): Boolean = selectedItems.contains(item)

    fun setSelected(item: Parcelable, selected: Boolean) {
        if (selected) {
            // Duplicates are not checked. Selecting an item twice stores it twice, and one
            // deselect then removes only one copy.
            selectedItems.add(item)
        } else {
            selectedItems.remove(item)
        }
        val position = adapter.items.orEmpty().indexOfFirst { it == item }

        if (position != -1) {
            adapter.notifyItemChanged(position, DelegationAdapter.Payload.UPDATE)
        }
    }
}
