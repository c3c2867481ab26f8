/*
 * Supplies placeholder cells for a product list: each SkeletonItem gets an inflated small-product
 * skeleton layout sized to the small preview width, and no data is bound to it.
 */
package ru.dalvoza.presentation.product

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.pridano.customer.R
import delegates.AdapterDelegate

class ProductSkeletonAdapter(context: Context) : AdapterDelegate() {

    val inflater = LayoutInflater.from(context)
    /**
     * The dimension in pixels, truncated toward zero by toInt.
     */
    val itemWidth = context.resources.getDimension(R.dimen.products_small_preview_width).toInt()

    override fun isForViewType(item: Any, items: List<Any>) = item is SkeletonItem

    override fun onCreateViewHolder(parent: RecyclerView) =
        SkeletonHolder(inflater.inflate(R.layout.item_product_small_skeleton, parent, false).apply {
            layoutParams.width = itemWidth
        })

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = item as SkeletonItem
        val holder = holder as SkeletonHolder
    }

    /**
     * A single marker object, so one list can hold it many times to show several placeholder
     * cells.
     */
    object SkeletonItem

    class SkeletonHolder(view: View) : RecyclerView.ViewHolder(view)
}
