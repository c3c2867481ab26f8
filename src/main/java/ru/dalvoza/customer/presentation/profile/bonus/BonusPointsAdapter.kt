/*
 * Renders BonusItem entries as rows in a RecyclerView through the delegate hooks. isForViewType
 * claims only BonusItem instances, onCreateViewHolder inflates item_bonus_points around one
 * BonusFormatter shared by every holder, and onBindViewHolder writes the formatted amount and date
 * into the holder's two text views.
 */
package ru.dalvoza.customer.presentation.profile.bonus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import delegates.AdapterDelegate
import java.time.LocalDateTime
import ru.dalvoza.customer.presentation.profile.desing.BonusFormatter
import ru.pridano.customer.R

class BonusPointsAdapter(context: Context) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)
    private val formatter = BonusFormatter(context)

    override fun isForViewType(item: Any, items: List<Any>) = item is BonusItem

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder =
            BonusPointsViewHolder(
                    inflater.inflate(R.layout.item_bonus_points, parent, false),
                    formatter
            )

    override fun onBindViewHolder(data: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Both casts rely on isForViewType having accepted only BonusItem, and on the holder
        // having come from onCreateViewHolder.
        val item = data as BonusItem
        val viewHolder = holder as BonusPointsViewHolder

        viewHolder.amountView.text = viewHolder.formatter.formatAmount(item.amount)
        viewHolder.dateView.text = viewHolder.formatter.formatDate(item.date)

    }

    class BonusPointsViewHolder(view: View, val formatter: BonusFormatter) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the inflated layout lacks either id, so a layout mismatch
         * fails at creation rather than at bind.
         */
        val amountView: TextView = ViewCompat.requireViewById(view, R.id.tvBonusPoints)
        val dateView: TextView = ViewCompat.requireViewById(view, R.id.tvBonusPointsAtDate)
    }

    class BonusItem(val amount: Double, val date: LocalDateTime?)
}
