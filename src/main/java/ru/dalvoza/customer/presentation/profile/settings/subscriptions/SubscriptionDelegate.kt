package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import delegates.AdapterDelegate
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.model.OptionView
import ru.pridano.customer.R

/**
 * A subscription row: its name, description and a switch that is on while the subscription's id
 * is among [selectedIds]. Turning the switch calls [onSwitch] with the row's option and whether it
 * was on before (what the presenter's setSubscription takes).
 */
class SubscriptionDelegate(
    context: Context,
    private val onSwitch: (optionView: OptionView, wasSubscribed: Boolean) -> Unit
) : AdapterDelegate() {

    enum class Payload { UPDATE_SELECTION }

    val selectedIds: MutableSet<String> = mutableSetOf()

    private val inflater = LayoutInflater.from(context)

    /** Selects the enabled ones among [items] (none for an empty list) and redraws the switches. */
    fun updateItems(items: List<OptionView>, adapter: DelegationAdapter) {
        selectedIds.clear()
        items.filter { it.enabled }.mapTo(selectedIds) { it.id }
        adapter.notifyItemRangeChanged(0, adapter.itemCount, Payload.UPDATE_SELECTION)
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is OptionView

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder =
        SubscriptionViewHolder(inflater.inflate(R.layout.item_subscription, parent, false))

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val option = item as OptionView
        holder as SubscriptionViewHolder
        holder.name.text = option.name
        holder.description.text = option.description
        holder.description.visibility = if (option.description.isEmpty()) View.GONE else View.VISIBLE
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = option.id in selectedIds
        holder.switch.setOnCheckedChangeListener { _, isChecked -> onSwitch(option, !isChecked) }
    }

    class SubscriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = ViewCompat.requireViewById(itemView, R.id.tvSubscriptionName)
        val description: TextView = ViewCompat.requireViewById(itemView, R.id.tvSubscriptionDescription)
        val switch: SwitchCompat = ViewCompat.requireViewById(itemView, R.id.swSubscription)
    }
}
