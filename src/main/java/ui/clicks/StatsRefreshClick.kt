/*
 * Debounced click that calls onRemoveClick on the delegate's callback, then blocks clicks on any
 * listener sharing the LongRef for 500 ms.
 */
package ui.clicks

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef
import ru.dalvoza.presentation.profile.employee.stats.ParameterDelegate

/**
 * Stats refresh click.
 */
internal class StatsRefreshClick(
    private val lastClickTime: LongRef,
    private val statsActions: ParameterDelegate
) : View.OnClickListener {

    companion object {
        const val STATS_REMOVE_CALLBACK_DELAY = 500L
    }

    override fun onClick(view: View?) {
        val clickTime = SystemClock.elapsedRealtime()

        // Strict comparison: a click at exactly the stored time is still dropped.
        if (clickTime > lastClickTime.element) {
            lastClickTime.element = clickTime + STATS_REMOVE_CALLBACK_DELAY
            statsActions.callback.onRemoveClick()
        }
    }

}
