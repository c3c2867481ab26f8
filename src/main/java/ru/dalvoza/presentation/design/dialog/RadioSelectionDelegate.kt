/*
 * Shows selectable radio rows for Item entries in a delegate-driven list. Each holder gets a
 * RadioClickListener, which shares this delegate's clickInProgress flag, selectManager and
 * itemClickListener with RadioClickRunnable. On bind, the checked state comes from comparing the
 * item with selectManager.value.
 */
package ru.dalvoza.presentation.design.dialog

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.ObservableItem
import ru.pridano.customer.R

class RadioSelectionDelegate(
    context: Context,
    val selectManager: ObservableItem,
    private val showDrawables: Boolean,
    val itemClickListener: (position: Int) -> Unit,
) : AdapterDelegate() {

    /**
     * True from an accepted click until RadioClickRunnable runs.
     */
    var clickInProgress: Boolean = false
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_radio_selection, parent, false)
        val holder = RadioViewHolder(view, showDrawables)
        holder.radioButton.setOnClickListener(RadioClickListener(this, holder))
        return holder
    }

    override fun isForViewType(item: Any, items: List<Any>) = item is Item

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        item as Item
        holder as RadioViewHolder
        holder.item = item

        // Only a payload list that is exactly [UPDATE] leaves the text alone. An empty list, or
        // UPDATE plus any other payload, rebinds both the text and the checked state.
        if (payloads.size == 1 && payloads.contains(DelegationAdapter.Payload.UPDATE)) {
            // The comparison uses data class equality, so id, name and value must all match.
            holder.radioButton.isChecked = item == selectManager.value
        } else {
            holder.radioButton.text = item.name
            holder.radioButton.isChecked = item == selectManager.value
        }
    }

    class RadioViewHolder(itemView: View, showDrawables: Boolean) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated root must itself be a RadioButton, or this cast throws.
         */
        val radioButton: RadioButton = itemView as RadioButton
        /**
         * Assigned on every bind and read by the click listener, so the holder must be bound
         * before its radio is clicked.
         */
        lateinit var item: Item

        init {
            if (!showDrawables) {
                radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    data class Item(
        val id: String?,
        val name: CharSequence?,
        val value: Any?,
    ) {
        override fun toString(): String {
            return "Item(id=$id, name=$name, value=$value)"
        }
    }
}
