/*
 * Adapter delegate for a row, that is, a List whose elements are all Property. Each holder owns a
 * vertical nested RecyclerView whose DelegationAdapter shows the row's properties one by one
 * through ProductPropertyDetailsAdapter. Binding just replaces that adapter's items.
 */
package ru.dalvoza.presentation.product.detail

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemProductPropertyRowBinding
import ru.dalvoza.domain.catalog.Property
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.pridano.customer.R

class ProductPropertyRowAdapter(context: Context) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_product_property_row, parent, false)
        return RowViewHolder(view)
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        // The check walks every element because generic types are erased at runtime. An empty list
        // also matches, since all returns true for it.
        return item is List<*> && item.all { it is Property }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The unchecked cast relies on isForViewType having already checked every element.
        val propertyRow = item as List<Property>
        val rowViewHolder = holder as RowViewHolder
        rowViewHolder.adapter.setItems(propertyRow)
    }

    class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemProductPropertyRowBinding.bind(itemView)
        val adapter = DelegationAdapter().apply {
            delegates().addDelegate(ProductPropertyDetailsAdapter(itemView.context))
        }

        init {
            with(binding.root) {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = this@RowViewHolder.adapter
            }
        }
    }
}
