/*
 * Debounces clicks: a click passes only once the time in the LongRef is behind it, then that time
 * moves 500 ms ahead, shared by every listener holding the same LongRef.
 */
package ui.clicks

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref.LongRef
import ru.dalvoza.presentation.profile.employee.stats.StatisticView

/**
 * Statistic callback click alt.
 */
internal class StatisticCallbackClickAlt(
    private val lastClickTime: LongRef,
    private val statisticView: StatisticView
) : View.OnClickListener {

    companion object {
        const val STATISTIC_CALLBACK_DELAY = 500L
    }

    override fun onClick(view: View?) {
        val clickTime = SystemClock.elapsedRealtime()

        // For example, a click at 1000 stores 1500, so one at 1400 is ignored.
        if (clickTime > lastClickTime.element) {
            lastClickTime.element = clickTime + STATISTIC_CALLBACK_DELAY
            statisticView.callback
        }
    }

}
