/*
 * Shows each StatsParameter as a row whose text comes from StatisticFormatter.formatParameter, and
 * reports taps to a ParameterCallback. Click listeners are attached once per view holder when it
 * is created, while the clickable flag and the current item are applied on every bind.
 */
package ru.dalvoza.presentation.profile.employee.stats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemStatsParameterBinding
import delegates.AdapterDelegate
import ru.pridano.customer.R
import statistics.StatisticFormatter
import statistics.StatsParameter

class ParameterDelegate(
    context: Context,
    private val statisticFormatter: StatisticFormatter,
    val callback: ParameterCallback
) : AdapterDelegate() {

    /**
     * Read in each onBindViewHolder, so a change reaches rows only when they are bound again.
     */
    var clickable: Boolean = false

    private val inflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is StatsParameter

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val viewHolder = ParameterViewHolder(
            inflater.inflate(R.layout.item_stats_parameter, parent, false),
            statisticFormatter
        )

        // viewHolder.item is read at tap time, so a recycled holder reports the parameter it shows
        // now, not the one it first held.
        viewHolder.itemView.setOnClickListener {
            callback.onParameterClick(viewHolder.item)
        }

        viewHolder.binding.ivRemove.setOnClickListener {
            callback.onRemoveClick()
        }
        return viewHolder
    }

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val parameterItem = item as StatsParameter
        val viewHolder = holder as ParameterViewHolder

        // setOnClickListener above makes the row clickable; this runs later on every bind and
        // turns clicking back off when clickable is false.
        viewHolder.itemView.isClickable = clickable
        viewHolder.item = parameterItem
        viewHolder.bind(parameterItem)
    }

    interface ParameterCallback {

        fun onParameterClick(item: StatsParameter)

        fun onRemoveClick()
    }

    class ParameterViewHolder(
        itemView: View,
        private val statisticFormatter: StatisticFormatter
    ) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemStatsParameterBinding.bind(itemView)

        lateinit var item: StatsParameter

        fun bind(item: StatsParameter) {
            binding.tvName.text = statisticFormatter.formatParameter(item)
        }
    }
}
