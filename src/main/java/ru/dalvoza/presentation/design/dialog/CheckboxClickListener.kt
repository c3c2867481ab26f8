/*
 * Toggles an item's selection in the tracker when its row is tapped, then emits the result right
 * away when emitOnSelect is set.
 */
package ru.dalvoza.presentation.design.dialog

import android.view.View

class CheckboxClickListener(private val adapter: SelectionAdapter, private val holder: SelectionAdapter.SelectionViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(adapter) {
            with(holder) {
                // The new state is the inverse of what the checkbox view currently shows.
                multiSelectManager.setSelected(
                    item,
                    !checkbox.isSelected
                )
                if (emitOnSelect) emitResult()
            }
        }
    }
}
