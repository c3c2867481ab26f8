package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.OrderItem
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.presentation.base.Presenter
import order.model.OrderDelivery
import pickuppoint.PickupPoint

interface OrderDetailsView : Presenter {
    fun showError(error: String)
    fun showOrder(order: Order)
    fun showOrderItem(product: OrderItem)
    fun showTitle(title: String)
    /**
     * Progress is for the initial load, while the refreshing pair covers reloads on an already
     * shown order.
     */
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String)
    fun showWarning(message: String)
    fun onResume()
    fun showPaymentDialog(product: PickupPoint)
    fun showDeliveryDialog()
    fun showRefreshing()
    fun hideRefreshing()
    fun showEmpty()
    fun showReclamationCreated(reclamation: PaymentInfo)
    fun showReclamationUpdated(reclamation: PaymentInfo)
    fun showDelivery(delivery: OrderDelivery)
    fun showCartProduct(cartProduct: CartProduct)
}
