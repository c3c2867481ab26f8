/*
 * Adapter delegate for the unsubscribe-all row: it claims UnsubscribeAllItem items, inflates
 * item_unsubscribe_all and puts a debounced click listener on tvUnsubscribeAll that reports the
 * holder's adapter position through itemClickListener. Binding does no work, as UnsubscribeAllItem
 * carries no data.
 */
package ru.dalvoza.customer.presentation.profile.settings.subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import ru.pridano.customer.R
import delegates.AdapterDelegate

internal class UnsubscribeAllDelegate(
    context: Context,
    val itemClickListener: (position: Int) -> Unit
) : AdapterDelegate() {

    class UnsubscribeAllItem

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_unsubscribe_all, parent, false)
        val viewHolder = UnsubscribeAllViewHolder(itemView)
        // requireViewById throws if the layout lacks tvUnsubscribeAll; each created holder gets
        // its own LongRef, so debounce deadlines are per holder, not shared between rows.
        ViewCompat.requireViewById<View>(itemView, R.id.tvUnsubscribeAll).run {
            setOnClickListener(
                UnsubscribeAllClickListener(
                    lastClickTime = Ref.LongRef(),
                    adapter = this@UnsubscribeAllDelegate,
                    viewHolder = viewHolder
                )
            )
        }
        return viewHolder
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is UnsubscribeAllItem
    }

    override fun onBindViewHolder(
        item: Any,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // These casts throw ClassCastException for any other item or holder type.
        val subscriptionItem = item as UnsubscribeAllItem
        val viewHolder = holder as UnsubscribeAllViewHolder

    }

    class UnsubscribeAllViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
