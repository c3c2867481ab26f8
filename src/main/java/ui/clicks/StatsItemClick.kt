/*
 * Debounced click for a stats row: past the time in the shared LongRef, it sends the holder's item
 * to onParameterClick and blocks further clicks for 500 ms.
 */
package ui.clicks

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef
import ru.dalvoza.presentation.profile.employee.stats.ParameterDelegate
import ru.dalvoza.presentation.profile.employee.stats.ParameterDelegate.ParameterViewHolder

/**
 * Stats item click.
 */
internal class StatsItemClick(
    private val lastClickTime: LongRef,
    private val statsActions: ParameterDelegate,
    private val item: ParameterViewHolder
) : View.OnClickListener {

    companion object {
        const val STATS_ITEM_CALLBACK_DELAY = 500L
    }

    override fun onClick(view: View?) {
        val clickTime = SystemClock.elapsedRealtime()

        // For example, a click at 2000 stores 2500, so a click at 2300 does nothing.
        if (clickTime > lastClickTime.element) {
            lastClickTime.element = clickTime + STATS_ITEM_CALLBACK_DELAY
            statsActions.callback.onParameterClick(item.item)
        }
    }

}
