/*
 * Draws OptionView rows in a delegation adapter and keeps which option ids are on in its own set,
 * not in the items. updateItems rebuilds that set from the items' enabled flags, then asks the
 * adapter to rebind every row. Binding reads the set, so each switch always follows the last
 * updateItems call. Taps go through a click listener created once per view holder with this
 * delegate and that holder.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import delegates.AdapterDelegate
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.model.OptionView
import ru.pridano.customer.R

/**
 * A subscription row: its name, description and a switch that is on (selected) while the
 * subscription's id is among [selectedIds]. A tap on the row (SubscriptionClickListener) calls
 * [itemClickListener] with the row's option and whether it was on before (what the presenter's
 * setSubscription takes).
 */
class SubscriptionDelegate(
    context: Context,
    val itemClickListener: (optionView: OptionView, wasSubscribed: Boolean) -> Unit
) : AdapterDelegate() {

    /**
     * The payload sent with selection updates; onBindViewHolder does a full bind whatever payload
     * arrives.
     */
    enum class Payload { UPDATE_SELECTION }

    /**
     * Public and mutable, so changes made from outside only show on the next bind.
     */
    val selectedIds: MutableSet<String> = mutableSetOf()

    private val inflater = LayoutInflater.from(context)

    /** Selects the enabled ones among [items] (none for an empty list) and redraws the switches. */
    fun updateItems(items: List<OptionView>, adapter: DelegationAdapter) {
        // Cleared first, so an option that is no longer enabled is switched off. Example: items A
        // (enabled) and B (disabled) leave the set as {A}.
        selectedIds.clear()
        items.filter { it.enabled }.mapTo(selectedIds) { it.id }
        // Rebinds positions 0 to itemCount, so rows of other delegates in the same adapter receive
        // the payload too.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, Payload.UPDATE_SELECTION)
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is OptionView

    /**
     * The listener is set once, when the holder is created, not on each bind.
     */
    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_subscription, parent, false)).also { holder ->
            holder.itemView.setOnClickListener(SubscriptionClickListener(Ref.LongRef(), this, holder))
        }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val option = item as OptionView
        holder as ViewHolder
        // Set on every bind, so the holder's option is always the one bound last.
        holder.item = option
        holder.binding.name.text = option.name
        holder.binding.description.text = option.description
        // Only an empty description hides the view; one made of spaces still shows.
        holder.binding.description.visibility = if (option.description.isEmpty()) View.GONE else View.VISIBLE
        val subscribed = option.id in selectedIds
        holder.binding.selectionView.isChecked = subscribed
        // Checked and selected follow the same flag, so any styling keyed to either state stays in
        // step.
        holder.binding.selectionView.isSelected = subscribed
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reading it before the first bind throws.
         */
        lateinit var item: OptionView
        val binding = Binding(itemView)
    }

    /** The row's views; the switch only shows the state (the row takes the taps). */
    class Binding(itemView: View) {
        val name: TextView = ViewCompat.requireViewById(itemView, R.id.tvSubscriptionName)
        val description: TextView = ViewCompat.requireViewById(itemView, R.id.tvSubscriptionDescription)
        val selectionView: SwitchCompat = ViewCompat.requireViewById(itemView, R.id.swSubscription)
    }
}
