/*
 * Shows the delivery rows of an order in a RecyclerView as an adapter delegate. onCreateViewHolder
 * inflates the row layout, binds its views through DeliveryViewHolder and attaches a click
 * listener to the action button. isForViewType claims only DeliveryListItem values, and
 * onBindViewHolder fills a holder from a DeliveryRow. Whether a row offers confirmation depends
 * only on the CONFIRM action in the delivery's actions.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import java.util.concurrent.atomic.AtomicReference

import delegates.AdapterDelegate
import app.binding2.ActionCardBinding
import order.model.OrderDelivery
import app.locale.quantityString
import ru.dalvoza.cart.promocodes.formatDate
import ru.dalvoza.domain.order.delivery.DeliveryAction
import ru.pridano.customer.R

class DeliveryConfirmAdapter(
    context: Context,
    callback: DeliveryActionListener
) : AdapterDelegate() {
    val callback: DeliveryActionListener = callback
    val inflater: LayoutInflater = LayoutInflater.from(context)

    class DeliveryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // looks up the item views, failing with the id of the first missing one
        val binding: ActionCardBinding = itemView.run {
            var id = R.id.btnConfirm
            val btnConfirm = ViewBindings.findChildViewById<Button>(this, R.id.btnConfirm)
            if (btnConfirm != null) {
                id = R.id.tvDeliveryDate
                val tvDeliveryDate = ViewBindings.findChildViewById<TextView>(this, R.id.tvDeliveryDate)
                if (tvDeliveryDate != null) {
                    id = R.id.tvDeliveryDateTitle
                    // The date title view only has to exist; it is not passed to the binding.
                    if (ViewBindings.findChildViewById<TextView>(this, R.id.tvDeliveryDateTitle) != null) {
                        id = R.id.tvDeliveryState
                        val tvDeliveryState = ViewBindings.findChildViewById<TextView>(this, R.id.tvDeliveryState)
                        if (tvDeliveryState != null) {
                            id = R.id.tvDeliveryTitle
                            val tvDeliveryTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvDeliveryTitle)
                            if (tvDeliveryTitle != null) {
                                // The root itself must be a ConstraintLayout, otherwise this cast
                                // throws ClassCastException.
                                return@run ActionCardBinding(
                                    this as ConstraintLayout,
                                    btnConfirm,
                                    tvDeliveryDate,
                                    tvDeliveryState,
                                    tvDeliveryTitle
                                )
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returned null; id then holds that view's resource, for
            // example tvDeliveryState when both date views were found but the state view was not.
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        // attachToRoot is false so that the RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        val view = inflater.inflate(R.layout.item_order_delivery, parent, false)
        val holder = DeliveryViewHolder(view)
        // Each holder gets its own reference starting at 0, so this state is not shared between
        // rows.
        val lastClickTime = AtomicReference<Long?>(0L)
        holder.binding.actionButton.setOnClickListener(DeliveryConfirmClickListener(lastClickTime, this, holder))
        return holder
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is DeliveryListItem
    }

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts throw ClassCastException if the delegate is bound with another holder or item
        // type; isForViewType keeps the item type in check.
        holder as DeliveryViewHolder
        item as DeliveryListItem
        when (item) {
            is DeliveryListItem.DeliveryRow -> {
                val binding = holder.binding
                val numbered = item.numbered
                val number = item.number
                binding.detailView.text = holder.itemView.context.run {
                    // For number 3, a numbered row shows the order_delivery_number string with 3;
                    // otherwise the item_count plural picks its form for quantity 3 and formats 3
                    // into it.
                    if (numbered) {
                        getString(R.string.order_delivery_number, number)
                    } else {
                        quantityString(
                            R.plurals.item_count,
                            number, number
                        )
                    }
                }
                val delivery = item.delivery
                // Holders are recycled, so both branches set visibility; the state label shows
                // only when CONFIRM is absent, the reverse of the action button below, so a row
                // shows one of the two.
                if (delivery.actions.contains(DeliveryAction.CONFIRM)) {
                    binding.subtitleView.visibility = View.GONE
                } else {
                    binding.subtitleView.run {
                        visibility = View.VISIBLE
                        setBackgroundColor(Color.parseColor(delivery.stateDisplay.color.brandGreen))
                        text = delivery.stateDisplay.title
                    }
                }
                binding.titleView.text = holder.itemView.context
                    .getString(
                        R.string.delivery_confirm_date_after,
                        delivery.deliveryDate.formatDate()
                    )
                // The else branch matters because a recycled holder may still show the button from
                // an earlier row.
                if (delivery.actions.contains(DeliveryAction.CONFIRM))
                    binding.actionButton.visibility = View.VISIBLE
                else
                    binding.actionButton.visibility = View.GONE
            }
        }
    }

    interface DeliveryActionListener {
        fun onConfirmClick(position: Int)
    }

    sealed class DeliveryListItem {
        class DeliveryRow(val number: Int, val delivery: OrderDelivery, val numbered: Boolean) :
            DeliveryListItem()
    }
}
