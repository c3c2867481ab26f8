/*
 * Forwards StatsHolderDelegate events to the owning StatisticView, reading view.callback at event
 * time, so a callback set later still receives them.
 */
package ru.dalvoza.presentation.profile.employee.stats

import statistics.StatsHolderItem
import statistics.StatsParameter

class StatsHolderCallback(
    private val view: StatisticView
) : StatsHolderDelegate.HolderCallback {

    override fun onParameterClick(
        holder: StatsHolderItem,
        parameter: StatsParameter,
    ) {
        view.callback?.onParameterClick(item = parameter, holderItem = holder)
    }

    override fun onRemoveClick() {
        view.callback?.onParameterRemoveClick()
    }
}
