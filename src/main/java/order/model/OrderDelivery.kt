package order.model

import android.os.Parcelable
import delivery2.DeliveryAddress
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import ru.dalvoza.domain.cart.OrderItem
import ru.dalvoza.domain.order.delivery.DeliveryAction
import ru.dalvoza.domain.order.delivery.DeliveryState

/**
 * One courier delivery of an order, as data/order/DeliveryMapper builds it; the confirm-delivery
 * screen receives it in its arguments.
 */
@Parcelize
data class OrderDelivery(
    val id: String,
    val state: DeliveryState,
    val stateDisplay: StateDisplay,
    val items: List<OrderItem>,
    val method: String,
    val deliveryAddress: DeliveryAddress,
    val deliveryDate: LocalDate,
    val track: String?,
    val trackingUrl: String?,
    val trackStatuses: List<DatedNote>,
    val courier: Recipient?,
    val actualDeliveryDate: LocalDate?,
    val issuingCode: String?,
    val actions: List<DeliveryAction>
) : Parcelable
