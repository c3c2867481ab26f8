/*
 * Adapter delegate that renders one Property as a name and value pair, used by the nested adapter
 * inside ProductPropertyRowAdapter's row holders.
 */
package ru.dalvoza.presentation.product.detail

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemProductPropertyDetailsBinding
import ru.dalvoza.domain.catalog.Property
import ru.pridano.customer.R

class ProductPropertyDetailsAdapter(context: Context) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_product_property_details, parent, false)
        return DetailsViewHolder(view)
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        // Claims only single Property items, so it applies to the elements of a row list and not
        // to the list itself.
        return item is Property
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val property = item as Property
        val detailsViewHolder = holder as DetailsViewHolder
        with(detailsViewHolder.binding) {
            tvDescription.text = property.name
            // Each value string goes on its own line: a merged Property with values ["x, y", "z"]
            // shows "x, y" above "z", and an empty values list leaves the text empty.
            tvValue.text = property.values.joinToString("\n")
        }
    }

    class DetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemProductPropertyDetailsBinding.bind(itemView)
    }
}
