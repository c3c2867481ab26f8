/*
 * Adapter delegate for one PropertyGroups item. Each view holder owns a nested, horizontally
 * scrolling RecyclerView with its own DelegationAdapter, which renders the group's inner lists of
 * Property through ProductPropertyRowAdapter. Binding only swaps the nested adapter's items, so
 * the nested adapter and its layout manager are created once per holder and reused.
 */
package ru.dalvoza.presentation.product.detail

import delegates.AdapterDelegate
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemProductPropertyColumnBinding
import ru.dalvoza.domain.catalog.PropertyGroups
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.pridano.customer.R

class ProductPropertyColumnAdapter(context: Context) : AdapterDelegate() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_product_property_column, parent, false)
        return ColumnViewHolder(view)
    }

    override fun isForViewType(item: Any, items: List<Any>): Boolean {
        return item is PropertyGroups
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val propertyColumn = item as PropertyGroups
        val columnViewHolder = holder as ColumnViewHolder
        columnViewHolder.adapter.setItems(propertyColumn.properties)
    }

    class ColumnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemProductPropertyColumnBinding.bind(itemView)
        val adapter = DelegationAdapter().apply {
            delegates().addDelegate(ProductPropertyRowAdapter(itemView.context))
        }

        init {
            with(binding.root) {
                // The item layout's root is itself a RecyclerView, so binding.root takes the
                // layout manager and adapter directly.
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = this@ColumnViewHolder.adapter
            }
        }
    }
}
