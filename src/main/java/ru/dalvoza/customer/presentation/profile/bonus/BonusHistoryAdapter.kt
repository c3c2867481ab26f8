/*
 * Renders bonus history entries in a RecyclerView as one delegate of a delegating adapter. It
 * claims CommentView items, inflates a row for each, and fills in the date, the signed point
 * amount and an optional comment. Each view holder looks up its views, builds the two date
 * patterns and resolves the success and primary text colors from the theme once at creation, so
 * binding only reads those fields. The current date is taken when the adapter is built and decides
 * whether a row shows the year.
 */
package ru.dalvoza.customer.presentation.profile.bonus

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.absoluteValue
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.model.CommentView
import ru.pridano.customer.R
import delegates.AdapterDelegate

class BonusHistoryAdapter(
    context: Context,
    val viewFormatter: MoneyFormatter
) : AdapterDelegate() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This is captured once, so rows bound later still compare against the year at adapter
     * creation, not the year at bind time.
     */
    val nowDate: LocalDateTime = LocalDateTime.now()

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is CommentView
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_bonus, parent, false)
        return BonusHistoryViewHolder(
            view,
            viewFormatter
        )
    }

    override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val action = item as CommentView
        val holder = viewHolder as BonusHistoryViewHolder

        with(holder) {
            // The year is shown only for actions outside the current year
            val date = if (action.date.year == nowDate.year) {
                dateFormatter.format(action.date)
            } else {
                dateYearFormatter.format(action.date)
            }
            dateView.text = date

            // The sign is stripped before formatting and comes from the string template instead:
            // for example, -150 is formatted as 150 and placed into the minus template.
            val actionValue = action.value.absoluteValue
            val formattedValue = viewFormatter.formatNumber(actionValue)

            val resources = holder.itemView.context
            // Positive values use the success color, while negative and zero values use the
            // primary color. Zero bypasses the formatter and shows the raw value's string.
            val (points, color) = when {
                action.value > 0 ->
                    resources.getString(R.string.bonus_history_plus_value, formattedValue) to successColor
                action.value < 0 ->
                    resources.getString(R.string.bonus_history_minus_value, formattedValue) to primaryColor
                else ->
                    action.value.toString() to primaryColor
            }
            pointsView.text = points
            pointsView.setTextColor(color)

            val comment = action.comment
            // Both branches set visibility because holders are reused. A blank or whitespace-only
            // comment hides the view instead of leaving a previous row's text visible.
            if (comment.isBlank()) {
                commentView.visibility = View.GONE
            } else {
                commentView.text = comment
                commentView.visibility = View.VISIBLE
            }
        }
    }

    class BonusHistoryViewHolder(
        itemView: View,
        val viewFormatter: MoneyFormatter
    ) : RecyclerView.ViewHolder(itemView) {

        val dateView: TextView = ViewCompat.requireViewById(itemView, R.id.tvDate)
        val pointsView: TextView = ViewCompat.requireViewById(itemView, R.id.tvPoints)
        val commentView: TextView = ViewCompat.requireViewById(itemView, R.id.tvComment)
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d LLLL")
        val dateYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d LLLL yyyy")

        @ColorInt
        val successColor: Int
        @ColorInt
        val primaryColor: Int

        /**
         * With resolveRefs set to true, resolveAttribute follows theme references down to the
         * final color, whose packed value is read from data.
         */
        init {
            val successValue = TypedValue()
            itemView.context.theme.resolveAttribute(R.attr.appSuccessTextColor, successValue, true)
            successColor = successValue.data
            val primaryValue = TypedValue()
            itemView.context.theme.resolveAttribute(R.attr.appPrimaryTextColor, primaryValue, true)
            primaryColor = primaryValue.data
        }
    }
}
