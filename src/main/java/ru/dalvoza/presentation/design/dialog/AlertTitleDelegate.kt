/*
 * Shows a title string as a row in a delegate-driven RecyclerView list: isForViewType picks
 * AlertTitleItem entries, onCreateViewHolder inflates the title layout into an
 * AlertTitleViewHolder, and onBindViewHolder sets the bound text view to the title.
 */
package ru.dalvoza.presentation.design.dialog

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAlertTitleBinding
import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R

class AlertTitleDelegate(context: Context) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // A mismatched item or holder makes these casts throw.
        item as AlertTitleItem
        holder as AlertTitleViewHolder
        holder.binding.textView.text = item.title
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_alert_dialog_title, parent, false)
        // Left, top and right padding come from the layout, and the bottom becomes 8.dp().
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 8.dp())
        return AlertTitleViewHolder(view)
    }

    override fun isForViewType(item: Any, items: List<Any>) = item is AlertTitleItem

    private class AlertTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemAlertTitleBinding.bind(itemView)
    }

    /**
     * Equality is by reference, since this is not a data class.
     */
    class AlertTitleItem(
        val title: String,
    )
}
