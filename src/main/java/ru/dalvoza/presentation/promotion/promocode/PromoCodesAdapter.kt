/*
 * Adapter delegate for promo code rows. It claims PromoCodeView items, inflates item_promo_code,
 * and binds the description and the subtitle built by formatPromoCodeSubtitle. Row clicks are
 * throttled per holder and reported by adapter position to the callback given at construction.
 */
package ru.dalvoza.presentation.promotion.promocode

import delegates.AdapterDelegate
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPromoCodeBinding
import ru.dalvoza.presentation.model.PromoCodeView as PromoCodeItem
import ru.pridano.customer.R

class PromoCodesAdapter(
    context: Context,
    private val itemClickListener: (position: Int) -> Unit,
) : AdapterDelegate() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val holder = PromoCodeViewHolder(
            inflater.inflate(R.layout.item_promo_code, parent, false)
        )
        // Each holder's click listener captures its own lastClickTime, so throttling applies per
        // row view and not across the list.
        var lastClickTime: Long = 0
        holder.itemView.setOnClickListener {
            val time = SystemClock.elapsedRealtime()
            // Once a click at time t is accepted, clicks are ignored until elapsedRealtime passes
            // t + 500. For example, a click at 1000 blocks further clicks until after 1500.
            // elapsedRealtime does not jump when the wall clock changes.
            if (time > lastClickTime) {
                lastClickTime = time + 500
                // The position is read at click time because a holder is rebound to other items.
                // It is NO_POSITION when the item is gone or not yet laid out, and then no
                // callback is made.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener.invoke(position)
                }
            }
        }
        return holder
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is PromoCodeItem
    }

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Both casts rely on isForViewType having accepted the item and on onCreateViewHolder
        // having created the holder.
        val promoCodeItem = item as PromoCodeItem
        val viewHolder = holder as PromoCodeViewHolder
        with(viewHolder.binding) {
            tvDescription.text = promoCodeItem.promotion.description
            tvStateAndDuration.text = promoCodeItem.formatPromoCodeSubtitle(viewHolder.itemView.context)
        }
    }

    class PromoCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder, so binding a row reuses the looked-up views.
         */
        val binding = ItemPromoCodeBinding.bind(itemView)
    }
}
