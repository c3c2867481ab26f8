/*
 * Renders each BankAccountDetailsView in a list as one text row showing its name and BIC, and
 * reports taps by adapter position. The delegate claims only items of that type and binds each one
 * through a single formatted string resource. Every created holder gets its own
 * ThrottledClickListener, which passes the holder's current position to itemClickListener.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dalvoza.presentation.model.BankDetailsView as BankAccountDetailsView
import ru.pridano.customer.R
import delegates.AdapterDelegate

class BankRequisitesAdapter(context: Context, val itemClickListener: (Int) -> Unit) : AdapterDelegate() {
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        // The root of the inflated layout must be a TextView, because ViewHolder casts itemView to
        // TextView.
        return ViewHolder(inflater.inflate(R.layout.item_select_reason, parent, false)).apply {
            itemView.setOnClickListener (ThrottledClickListener(this@BankRequisitesAdapter, this))
        }
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is BankAccountDetailsView
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val bankDetails: BankAccountDetailsView =
            item as BankAccountDetailsView
        with(holder as ViewHolder) {
            with(holder.itemView) {
                // The context comes from the item view, and the string resource takes the name and
                // then the BIC as its format arguments.
                holder.textView.text = context.getString(R.string.account_requisites_bank_and_bic, bankDetails.name, bankDetails.bic)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView as TextView
    }
}
