/*
 * Adapter delegate that draws both orders and reclamations with one row layout. onCreateViewHolder
 * inflates item_order, wraps it in an OrderViewHolder with a nested horizontal product list, and
 * attaches separate throttled listeners for opening and paying. onBindViewHolder fills the number,
 * status and products from an OrderItem2, and it shows the issuing-code, pay and storage labels
 * only for an OrderEntry. Clicks report only the adapter position, so listeners must look the item
 * up again.
 */
package ru.dalvoza.customer.presentation.profile.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appinfo.ApplicationInfo
import appinfo.isIssuingCodeEnabled
import binding.OrderItemBinding
import com.bumptech.glide.RequestManager as i_2
import delegates.AdapterDelegate
import java.util.Locale
import kotlin.jvm.internal.Ref
import appinfo.ApplicationInfo as CustomerApplicationInfo
import ru.dalvoza.customer.presentation.profile.order.OrdersAdapter.OrderItem2.OrderEntry
import ru.dalvoza.customer.presentation.profile.order.OrdersAdapter.OrderItem2.ReclamationEntry
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDeliveryType
import ru.dalvoza.presentation.base.DelegationAdapter
import ru.dalvoza.presentation.base.TextValue
import ru.dalvoza.presentation.model.getStateStringRes
import ru.dalvoza.product.CartProductAdapter
import app.reclamation2.ReclamationDetails2
import app.reclamation2.getStateTitleRes
import ru.pridano.customer.R
import androidx.viewbinding.ViewBindings as ViewFinder

class OrdersAdapter(
  context: Context,
  private val glide: i_2,
  private val viewFormatter: MoneyFormatter,
  private val callback: OrderActionListener,
  applicationInfo: CustomerApplicationInfo
) : AdapterDelegate() {

  private val applicationInfo: ApplicationInfo = applicationInfo

  private val inflater = LayoutInflater.from(context)

  override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
    val view = inflater.inflate(R.layout.item_order, parent, false)
    val holder = OrderViewHolder(view, glide, viewFormatter, applicationInfo)
    // Each listener gets its own LongRef, so open taps and pay taps on a row are throttled
    // independently of each other and of other rows.
    holder.binding.vClickOverlay.setOnClickListener(OpenOrderClickListener(
        lastClickTime = Ref.LongRef(), holder, callback
      ))
    holder.binding.tvPay.setOnClickListener(PayClickListener(
        lastClickTime = Ref.LongRef(), holder, callback
      ))
    return holder
  }

  /**
   * Accepts every OrderItem2, both OrderEntry and ReclamationEntry.
   */
  override fun isForViewType(item: Any, items: List<Any>): Boolean = item is OrderItem2

  override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
    item as OrderItem2
    holder as OrderViewHolder
    val entry = item as? OrderEntry

    val binding = holder.binding
    // The issuing-code badge needs an order with a non-blank code and the feature enabled in
    // application info; reclamation rows always hide it.
    if (entry != null && !entry.order.issuingCode.isNullOrBlank() && holder.applicationInfo.isIssuingCodeEnabled()) {
      binding.tvHasIssuingCode.visibility = View.VISIBLE
    } else {
      binding.tvHasIssuingCode.visibility = View.GONE
    }

    val context = holder.itemView.context
    val number = item.number
    if (entry != null) {
      binding.tvOrderNumber.text = context.getString(R.string.orders_order_number, number)
    } else {
      item as ReclamationEntry
      // Reclamations use their own number string, so the row label tells the two kinds apart.
      binding.tvOrderNumber.text = context.getString(R.string.reclamations_reclamation_number, number)
    }
    binding.tvStatus.text = item.status.resolve(context)

    val products = item.products
    holder.adapter.setItems(diffResult = null, items = products)

    if (entry != null) {
      val order = entry.order
      // An order with a storage expiry never shows the pay button, even when PAY is among its
      // actions. Otherwise the button text places the MoneyFormatter total inside
      // common_with_ruble, and that result inside orders_pay.
      if (order.expires != null) {
        binding.tvPay.visibility = View.GONE
      } else if (order.actions.contains(Order.Action.PAY)) {
        val price = holder.viewFormatter.formatNumber(number = order.totalPrice)
        binding.tvPay.text = context.getString(R.string.orders_pay, context.getString(R.string.common_with_ruble, price))
        binding.tvPay.visibility = View.VISIBLE
      } else {
        binding.tvPay.visibility = View.GONE
      }
    } else {
      item as ReclamationEntry
      binding.tvPay.visibility = View.GONE
    }

    if (entry != null) {
      val order = entry.order
      // The storage-period line shows only for READY orders that are not delivered to the customer
      // and have an expiry date; the date is formatted with the RU locale.
      if (order.state == Order.State.READY && order.deliveryType != OrderDeliveryType.DELIVERY && order.expires != null) {
        val storagePeriod = order.formatStorageDate(Locale("RU"))
        val text = storagePeriod?.let { context.getString(R.string.order_storage_period_by, it) }
        binding.tvExpired.visibility = View.VISIBLE
        binding.tvExpired.text = text
      } else {
        binding.tvExpired.visibility = View.GONE
      }
    } else {
      item as ReclamationEntry
      binding.tvExpired.visibility = View.GONE
    }
  }

  /**
   * Holds the row binding, the formatter and application info read at bind time, and a nested
   * DelegationAdapter that shows cart products with dimUnavailable turned off.
   */
  class OrderViewHolder(
    itemView: View,
    glide: i_2,
    val viewFormatter: MoneyFormatter,
    val applicationInfo: ApplicationInfo
  ) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looks up each child by id, and a missing id throws NullPointerException naming the resource.
     * The root view must be a ConstraintLayout, and all seven child ids must be present.
     */
    val binding = OrderItemBinding(
      itemView as ConstraintLayout,
      itemView.find(R.id.rvProducts),
      itemView.find(R.id.tvExpired),
      itemView.find(R.id.tv_has_issuing_code),
      itemView.find(R.id.tvOrderNumber),
      itemView.find(R.id.tvPay),
      itemView.find(R.id.tvStatus),
      itemView.find(R.id.vClickOverlay),
    )

    val adapter = DelegationAdapter().apply {
      delegatesManager.addDelegate(CartProductAdapter(itemView.context, glide).apply {
        dimUnavailable = false
      })
    }

    init {
      binding.rvProducts.run {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        // This qualified name is needed because inside run the plain name adapter refers to the
        // RecyclerView's own adapter property.
        adapter = this@OrderViewHolder.adapter
      }
    }

    private inline fun <reified T : View> View.find(id: Int): T = ViewFinder.findChildViewById<T>(this, id)
      ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
  }

  /**
   * Callbacks receive the binding adapter position, not the item, so implementations resolve the
   * row themselves.
   */
  interface OrderActionListener {
    fun open(position: Int)
    fun pay(position: Int)
  }

  /**
   * Row data shared by both kinds of row: the displayed number, the status as a string resource,
   * and the products shown in the nested list.
   */
  sealed class OrderItem2(
    val number: String,
    val status: TextValue,
    val products: List<CartProduct>
  ) {
    /**
     * Products are taken from each order item's product.
     */
    class OrderEntry(val order: Order) : OrderItem2(
        number = order.number,
        status = TextValue(order.getStateStringRes()),
        products = order.items.map { it.product }
    )

    class ReclamationEntry(val reclamation: ReclamationDetails2) : OrderItem2(
        number = reclamation.number,
        status = TextValue(reclamation.state.getStateTitleRes()),
        products = reclamation.products
    )
  }
}
