/*
 * Declares the screen side of the order details MVP pair. The presenter calls these methods to
 * switch between loading, content and error, and to open other screens such as payment, map,
 * reclamation, delivery confirmation or a URL. It also uses them to update single product rows and
 * the cart state. The interface holds no state; each implementation decides how to render, and the
 * presenter decides the order of calls.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import geo.GeoPoint
import order.model.OrderDelivery
import ru.dalvoza.cart.CartItem
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.MvpView2
import ru.dalvoza.presentation.model.SalesView

/**
 * View contract for the order details screen, driven by the presenter (what OrderDetailsFragment
 * implements).
 */
public interface OrderDetailsView2 : MvpView2 {
    /** A purchase in a shop: its products, total and date. */
    fun showSales(sales: SalesView, passedProducts: ArrayList<CartItem>)

    /**
     * Receives the whole order rather than a ready code value.
     */
    fun showIssuingQrCode(order: Order)

    fun showPaymentSuccess()

    fun openPayment(paymentInfo: PaymentInfo)

    fun openMap(location: GeoPoint, address: String)

    /**
     * Products arrive already split into passed, cancelled and unavailable groups; the location and
     * the issuing code of the nearest delivery may be null when absent.
     */
    fun showOrder(
        order: Order,
        passedProducts: ArrayList<CartItem>,
        cancelledProducts: ArrayList<CartProduct>,
        unavailableProducts: ArrayList<CartProduct>,
        deliveries: List<OrderDelivery>,
        location: GeoPoint?,
        nearestSaleAddress: String?
    )

    fun openReclamation(item: CartProduct, order: Order)

    fun showProlongSuccess()

    /**
     * One of three screen states, together with showContent and showError.
     */
    fun showLoading()

    fun showError(throwable: Throwable)

    fun showContent()

    fun showCancelSuccess()

    fun openUrl(url: String)

    fun hideRefreshing()

    /**
     * The product id may be null, so an alert is not always tied to one product.
     */
    fun showAlert(productId: String?)

    fun setCartEnabled(enabled: Boolean)

    /**
     * Takes a Set, so each product id arrives at most once.
     */
    fun updateCartProducts(productIds: Set<String>)

    /**
     * Gets every delivery of the order along with the one delivery to confirm.
     */
    fun openConfirmDelivery(deliveries: List<OrderDelivery>, order: Order, delivery: OrderDelivery)

    fun updateProduct(productId: String, linkedToOrder: Boolean)

    /** A warning with the text [message] (and a position count when given). */
    fun showWarning(message: Int, position: Int?, linkedToOrder: Boolean)

    fun hideWarning()

    /**
     * Either argument may be null, and implementations must handle each being missing.
     */
    fun showShop(shop: Shop?, location: GeoPoint?)
}
