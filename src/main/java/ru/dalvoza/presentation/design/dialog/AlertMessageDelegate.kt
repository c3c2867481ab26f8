/*
 * Shows one message string as a row in a delegate-driven RecyclerView list: isForViewType claims
 * MessageItem entries, onCreateViewHolder inflates the message layout into a MessageViewHolder,
 * and onBindViewHolder writes the item's text into its binding.
 */
package ru.dalvoza.presentation.design.dialog

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAlertMessageBinding
import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R

class AlertMessageDelegate(context: Context) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // These casts throw if an item that is not a MessageItem, or a holder from another
        // delegate, reaches this delegate.
        item as MessageItem
        holder as MessageViewHolder
        holder.binding.textView.text = item.message
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_alert_dialog_message, parent, false)
        // Only the bottom padding is replaced, by 8.dp().
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 8.dp())
        return MessageViewHolder(view)
    }

    override fun isForViewType(item: Any, items: List<Any>) = item is MessageItem

    private class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemAlertMessageBinding.bind(itemView)
    }

    /**
     * This is not a data class, so equality is by reference.
     */
    class MessageItem(
        val message: String,
    )
}
