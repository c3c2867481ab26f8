/*
 * Shows each StatsHolderItem as a row holding a nested RecyclerView of StatsParameter chips laid
 * out by ChipsLayoutManager. Each view holder builds its nested adapter and ParameterDelegate once
 * and reuses them; binding only swaps the items and the clickable flag. A chip tap goes to
 * StatsHolderItemCallback, which adds the holder's current item, and then to HolderCallback.
 */
package ru.dalvoza.presentation.profile.employee.stats

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration as ChipsSpacingDecoration
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import databinding.ItemStatsHolderBinding
import delegates.AdapterDelegate
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R
import statistics.StatisticFormatter
import statistics.StatsHolderItem
import statistics.StatsParameter

class StatsHolderDelegate(
    context: Context,
    private val statisticFormatter: StatisticFormatter,
    private val callback: HolderCallback
) : AdapterDelegate() {

    var removeButtonVisible: Boolean = false

    /**
     * Both flags are read on each bind, so changes apply only to rows bound afterwards.
     */
    var clickable: Boolean = false

    private val inflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: List<Any>): Boolean = item is StatsHolderItem

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        return StatsHolderViewHolder(
            inflater.inflate(R.layout.item_stats_holder, parent, false),
            statisticFormatter,
            callback = callback
        )
    }

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val statsHolderItem = item as StatsHolderItem
        val viewHolder = holder as StatsHolderViewHolder
        viewHolder.item = statsHolderItem

        // Hidden on every bind, so a recycled row never shows the title.
        viewHolder.binding.tvTitle.isVisible = false

        // Chips are clickable only when clickable is true and removeButtonVisible is false;
        // removeButtonVisible true always gives false. The nested delegate reads this when
        // binding, so it is set before the items are supplied.
        viewHolder.parameterDelegate.clickable = !removeButtonVisible && clickable
        viewHolder.adapter.setItems(statsHolderItem.statsParameters)
    }

    interface HolderCallback {

        fun onParameterClick(holder: StatsHolderItem, parameter: StatsParameter)

        fun onRemoveClick()
    }

    class StatsHolderViewHolder(
        itemView: View,
        statisticFormatter: StatisticFormatter,
        callback: HolderCallback
    ) : RecyclerView.ViewHolder(itemView) {

        companion object {

            const val DEFAULT_POSITION = 0
        }

        val binding = ItemStatsHolderBinding.bind(itemView)

        /**
         * Set on each bind and read by StatsHolderItemCallback at tap time, so taps report the
         * group shown now.
         */
        lateinit var item: StatsHolderItem

        val adapter: DelegationAdapter

        val parameterDelegate: ParameterDelegate

        /**
         * A layout manager can serve only one RecyclerView, so each holder builds its own here.
         */
        init {
            val chipsLayoutManager = ChipsLayoutManager.newBuilder(itemView.context)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setGravityResolver { Gravity.CENTER }
                .setOrientation(1)
                .setRowStrategy(1)
                .withLastRow(true)
                .build()

            val recyclerView = binding.rvParameters

            recyclerView.layoutManager = chipsLayoutManager
            val spacing = 4.dp()
            // Same 4dp gap between chips horizontally and vertically.
            recyclerView.addItemDecoration(ChipsSpacingDecoration(spacing, spacing))

            adapter = DelegationAdapter()
            parameterDelegate = ParameterDelegate(
                context = itemView.context,
                statisticFormatter = statisticFormatter,
                callback = StatsHolderItemCallback(
                    callback = callback,
                    holder = this
                )
            )
            adapter.delegatesManager.addDelegate(parameterDelegate)
            recyclerView.adapter = adapter
        }
    }
}
