/*
 * Adapter delegate that inflates and binds SalesView rows: a title built from the check, a
 * formatted date, and a horizontal nested list of the sale's products. Each view holder owns its
 * own DelegationAdapter backed by ProductImageAdapterDelegate, so binding only swaps that inner
 * list. Clicks on the row overlay go through a debounced OrderItemClickListener, which reports the
 * holder's position to the callback.
 */
package ru.dalvoza.customer.presentation.profile.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import delegates.AdapterDelegate
import databinding.ItemSalesBinding
import kotlin.jvm.internal.Ref
import org.threeten.bp.format.DateTimeFormatter
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.model.SalesView
import ru.pridano.customer.R

class OrderAdapterDelegate(
  context: Context,
  val glide: RequestManager,
  callback: OpenOrderDetailsCallback
) : AdapterDelegate() {

  fun interface OrderClickCallback {
    fun onItemClick(position: Int)
  }

  val callback: OrderClickCallback = callback
  val inflater: LayoutInflater = LayoutInflater.from(context)

  override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
    val viewHolder = OrderViewHolder(inflater.inflate(R.layout.item_sales, parent, false), glide)
    // Each holder gets a new LongRef, so the 500 ms debounce is tracked per row. The listener is
    // attached once at creation and reads the position only on click, so recycled holders need no
    // rebinding.
    viewHolder.binding.vClickOverlay.setOnClickListener(OrderItemClickListener(Ref.LongRef(), viewHolder, callback))
    return viewHolder
  }

  override fun isForViewType(item: Any, items: List<Any>) = item is SalesView

  override fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
    item as SalesView
    viewHolder as OrderViewHolder

    viewHolder.binding.tvOrderNumber.text = viewHolder.itemView.context.getString(R.string.order_title, item.check)
    // A null date leaves the status text empty, so a recycled holder does not keep a stale value.
    viewHolder.binding.tvStatus.text = item.date?.let(DateTimeFormatter.ofPattern("d MMMM yyyy, HH:mm")::format).orEmpty()
    viewHolder.adapter.setItems(item.items.map { it.product })
  }

  class OrderViewHolder(
    itemView: View,
    glide: RequestManager
  ) : RecyclerView.ViewHolder(itemView) {

    val binding = ItemSalesBinding.bind(itemView)
    val adapter = DelegationAdapter()

    init {
      // The inner delegate reads this same adapter's items to find each product's position and the
      // count of hidden products.
      adapter.delegatesManager.addDelegate(ProductImageAdapterDelegate(itemView.context, adapter, glide))

      binding.rvProducts.setHasFixedSize(true)
      binding.rvProducts.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
      binding.rvProducts.adapter = adapter
    }
  }
}
