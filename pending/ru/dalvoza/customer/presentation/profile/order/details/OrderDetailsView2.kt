/*
 * Declares the display commands an order-details screen must accept as an MvpView2. They cover
 * loading, content, empty and error states, and the order's products, counts, shipping, shop,
 * payment, price and status. Every member is abstract, so the implementing view decides how each
 * command is drawn, and callers only push data in. The product and delivery lists arrive as
 * untyped ArrayList<*> or List<*>. Their element types are therefore agreed between the caller and
 * the implementation, not fixed by this interface.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import delivery.DeliveryInfo
import order.model.OrderDelivery
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.SalesView

public interface OrderDetailsView : MvpView2 {
    abstract fun hideLoading()

    abstract fun setRefreshing(refreshing: Boolean)

    abstract fun showActions(actions: Set<String>)

    abstract fun showCancelled()

    abstract fun showConfirm(price: String, enabled: Boolean)

    abstract fun showContent()

    abstract fun showCount(count: Int, maxCount: Int?, clearable: Boolean)

    abstract fun showDeliveryOptions(delivery: SalesView, shops: ArrayList<*>)

    abstract fun showEmpty()

    abstract fun showError(error: Throwable)

    abstract fun showLoading()

    abstract fun showMessage(message: String)

    abstract fun showOrder(order: Order)

    abstract fun pay()

    abstract fun showPayment(payment: PaymentInfo)

    abstract fun showPrice(delivery: DeliveryInfo, price: String)

    abstract fun showProductState(item: CartProduct, order: Order)

    abstract fun showProducts(order: Order, delivered: ArrayList<*>, refund: ArrayList<*>, cancelled: ArrayList<*>, active: List<*>, delivery: DeliveryInfo?, reclamationPrice: String?)

    abstract fun showReclamation()

    abstract fun showShipping(delivery: List<*>, order: Order, cancellationInfo: OrderDelivery)

    abstract fun showShop(shop: Shop?, delivery: DeliveryInfo?)

    abstract fun showStatus(string: String?)
}
