/*
 * Turns ParameterDelegate's chip callback into HolderCallback calls, adding the group item the
 * holder has bound at tap time; remove taps pass straight through.
 */
package ru.dalvoza.presentation.profile.employee.stats

import statistics.StatsParameter

class StatsHolderItemCallback(
    private val callback: StatsHolderDelegate.HolderCallback,
    private val holder: StatsHolderDelegate.StatsHolderViewHolder
) : ParameterDelegate.ParameterCallback {

    override fun onParameterClick(item: StatsParameter) {
        callback.onParameterClick(holder = holder.item, parameter = item)
    }

    override fun onRemoveClick() {
        callback.onRemoveClick()
    }
}
