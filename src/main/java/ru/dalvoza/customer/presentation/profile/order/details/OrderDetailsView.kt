package ru.dalvoza.customer.presentation.profile.order.details

import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.OrderItem
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.presentation.base.Presenter
import order.model.OrderDelivery
import pickuppoint.PickupPoint

/** What the order details screen asks of its presenter. */
interface OrderDetailsView : Presenter {
    /** The order shown; set by the screen when it is opened with one. */
    var order: Order
    /** The id of the order to load, when the screen is opened with an id only. */
    var pendingOrderId: String
    /** The id of the purchase in a shop to show instead of an order. */
    var salesFilter: String
    /**
     * Progress is for the initial load, while hideProgress reloads an already shown order quietly.
     */
    fun showProgress()
    fun hideProgress()
    fun onResume()
    fun showPaymentDialog(product: PickupPoint)
    fun showPayment()
    fun goToReviewOrderItem(item: OrderItem)
    fun removeFavoriteProduct(productId: String)
    fun addFavoriteProduct(productId: String)
    fun openShopOnMap()
    fun openOrderInfo()
    fun cancelOrder()
    fun showReclamationCreated(reclamation: PaymentInfo)
    fun showReclamationUpdated(reclamation: PaymentInfo)
    fun showDelivery(delivery: OrderDelivery)
    fun showCartProduct(cartProduct: CartProduct)
}
