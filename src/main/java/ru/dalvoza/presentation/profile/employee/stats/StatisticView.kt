/*
 * Compound view showing a selected period, a value and a list of statistic groups, with arrow and
 * clear buttons that forward taps to Callback. The date label is rebuilt only when fromToDate is
 * assigned, reading nowDatePrefix and the clock at that moment, so the prefix should be set first.
 * The group list has no delegate until setStatisticFormatter is called once, and
 * showParameterRemoveButton and setParameterClickable both need that delegate. Parameter taps pass
 * from nested rows through StatsHolderCallback to whatever callback holds at tap time.
 */
package ru.dalvoza.presentation.profile.employee.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.SpacingItemDecoration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.data.common.formatPeriod
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R
import statistics.StatisticFormatter
import statistics.StatsHolderItem
import statistics.StatsParameter

class StatisticView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Passed to formatPeriod only for the one-day fallback and for the whole current month.
     */
    var nowDatePrefix: CharSequence? = null

    private val view = LayoutInflater.from(context).inflate(R.layout.view_seller_stats, this, true) as ViewGroup
    private val tvDate = ViewCompat.requireViewById<TextView>(view, R.id.tvDate)

    private val tvValue = ViewCompat.requireViewById<TextView>(view, R.id.tvValue)

    private val ivClear = ViewCompat.requireViewById<View>(view, R.id.ivClear)
    private val ivLeft = ViewCompat.requireViewById<View>(view, R.id.ivLeft)

    private val ivRight = ViewCompat.requireViewById<View>(view, R.id.ivRight)

    private val rvStats = ViewCompat.requireViewById<RecyclerView>(view, R.id.rvStats)
    private val progressLayout = ViewCompat.requireViewById<LinearLayout>(view, R.id.vgProgress)


    private val adapter = DelegationAdapter()
    private lateinit var statsHolderDelegate: StatsHolderDelegate

    /**
     * A second setStatisticFormatter call throws IllegalStateException, so the delegate is
     * registered once.
     */
    private var statisticFormatterSet = false

    /**
     * Runs after the view lookups above, since initializers and init blocks run in declaration
     * order. isInEditMode is true only in the layout preview.
     */
    init {
        setupCallback()
        rvStats.layoutManager = LinearLayoutManager(context)
        rvStats.addItemDecoration(SpacingItemDecoration(14.dp()))
        rvStats.adapter = adapter
        if (isInEditMode) {
            tvDate.text = "11 фев. – 29 апр."
            tvValue.text = "8 467 ₽"
        }
    }

    /** Start and end dates of the displayed period. */
    var fromToDate: Pair<LocalDate?, LocalDate?> = null to null
        set(value) {
            val fromDate = value.first
            val toDate = value.second
            // Checked in order: equal non-null dates give one day, two other non-null dates give a
            // range, and any null falls back to today.
            tvDate.text = when {
                // One day uses the full month name and adds the year only outside the current
                // year.
                fromDate == toDate && fromDate != null -> {
                    if (fromDate.year == LocalDateTime.now().year) {
                        DateTimeFormatter.ofPattern("d MMMM")
                    } else {
                        DateTimeFormatter.ofPattern("d MMMM yyyy")
                    }.format(fromDate)
                }

                fromDate != null && toDate != null -> {
                    val nowDate = LocalDateTime.now()
                    // True when fromDate is in the current year and both dates fall in the current
                    // month; the year of toDate is not compared.
                    val isThirtyDaysBounds =
                        fromDate.year == nowDate.year && fromDate.month.value == toDate.month.value && nowDate.month.value == fromDate.month.value

                    // A whole month is selected: the prefix is only shown for the current month
                    if (fromDate.dayOfMonth == 1 && toDate.dayOfMonth == toDate.lengthOfMonth()) {
                        // The current whole month is cut to today and prefixed, so the 1st to the
                        // 30th read on the 12th becomes the 1st to the 12th; other whole months
                        // pass unchanged without a prefix.
                        formatPeriod(
                            context,
                            if (isThirtyDaysBounds) nowDatePrefix else null,
                            fromDate,
                            if (isThirtyDaysBounds) nowDate.toLocalDate() else toDate
                        )
                    } else {
                        // A partial range uses short month names and adds the year to each end
                        // separately, so only an end outside the current year shows it.
                        val now = LocalDateTime.now()
                        val fromDateView = if (fromDate.year == now.year) {
                            DateTimeFormatter.ofPattern("d MMM")
                        } else {
                            DateTimeFormatter.ofPattern("d MMM yyyy")
                        }.format(fromDate)
                        val toDateView = if (toDate.year == now.year) {
                            DateTimeFormatter.ofPattern("d MMM")
                        } else {
                            DateTimeFormatter.ofPattern("d MMM yyyy")
                        }.format(toDate)
                        "$fromDateView – $toDateView"
                    }
                }

                else -> {
                    // Reached when at least one date is null.
                    val selectedDate = LocalDate.now()
                    formatPeriod(
                        context,
                        nowDatePrefix,
                        selectedDate,
                        selectedDate
                    )
                }
            }
            // Stored only after the label is built; the initial null to null never passes this
            // setter, so tvDate stays empty until the first assignment.
            field = value
        }

    var value: CharSequence = ""
        set(value) {
            field = value
            tvValue.text = value
        }

    var showLeftArrow: Boolean = true
        set(value) {
            field = value
            // INVISIBLE keeps the arrow's space, so nearby views do not shift; the clear icon
            // below uses GONE and frees it.
            ivLeft.visibility = if (value) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

    var showRightArrow: Boolean = true
        set(value) {
            field = value
            ivRight.visibility = if (value) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

    var showClearDate: Boolean = true
        set(value) {
            field = value
            ivClear.visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    var showParameterRemoveButton: Boolean = false
        set(value) {
            // statsHolderDelegate is lateinit, so setting this before setStatisticFormatter
            // throws; rows see the change only when rebound.
            statsHolderDelegate.removeButtonVisible = value
            field = value
        }

    /**
     * Read on each tap by the listeners below and by StatsHolderCallback, so it may be replaced at
     * any time; null drops events.
     */
    var callback: Callback? = null

    private fun setupCallback() {
        ivLeft.setOnClickListener {
            callback?.onDecreaseClick()
        }
        ivRight.setOnClickListener {
            callback?.onIncreaseClick()
        }
        ivClear.setOnClickListener {
            callback?.onClearDate()
        }
    }

    fun setParameterClickable(clickable: Boolean) {
        // Same precondition as showParameterRemoveButton; chips stay unclickable while the remove
        // flag is on.
        statsHolderDelegate.clickable = clickable
    }

    fun setStatisticFormatter(statisticFormatter: StatisticFormatter) {
        if (statisticFormatterSet) throw IllegalStateException("StatisticFormatter already set")

        statisticFormatterSet = true
        statsHolderDelegate = StatsHolderDelegate(context, statisticFormatter, callback = StatsHolderCallback(this))
        adapter.delegatesManager.addDelegate(statsHolderDelegate)
    }

    interface Callback {

        fun onIncreaseClick()

        fun onDecreaseClick()

        fun onClearDate()

        fun onParameterClick(holderItem: StatsHolderItem, item: StatsParameter)

        fun onParameterRemoveClick()
    }
}
