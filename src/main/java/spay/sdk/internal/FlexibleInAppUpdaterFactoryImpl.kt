/*
 * Binds an untyped list of instalment steps to RecyclerView rows. Each row inflates one layout and
 * casts its item to BnplGraphStep. It then sets the title, the amount formatted with its currency,
 * and a bold or normal typeface.
 */
package spay.sdk.internal

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di3.toText
import spay.sdk.R
import spay.sdk.util.AmountFormatter

/** The instalment plan's payments ([BnplOrderViewModel.BnplGraphStep]): each one's title and amount, the first in bold. */
internal class FlexibleInAppUpdaterFactoryImpl(private val steps: List<*>) :
    RecyclerView.Adapter<FlexibleInAppUpdaterFactoryImpl.StepHolder>() {

    /**
     * Looks up both views once per holder, so binding does no view searches.
     */
    class StepHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.spay_ibgs_tv_title)
        val amount: TextView = view.requireViewById(R.id.spay_ibgs_tv_amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StepHolder(LayoutInflater.from(parent.context).inflate(R.layout.spay_item_bnpl_graph_step, parent, false))

    override fun getItemCount() = steps.size

    override fun onBindViewHolder(holder: StepHolder, position: Int) {
        // The list is untyped, so an item of another type fails here with a ClassCastException at
        // bind time.
        val step = steps[position] as BnplOrderViewModel.BnplGraphStep
        val context = holder.itemView.context
        holder.title.text = step.title.toText(context)
        holder.amount.text = context.getString(R.string.spay_currency_pattern, AmountFormatter.format(step.amount), step.currency)
        // Both typefaces are set on every bind, because a recycled holder may still carry the bold
        // face of an earlier row.
        val typeface = if (step.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        holder.title.typeface = typeface
        holder.amount.typeface = typeface
    }
}
