package ru.dalvoza.domain.order

import app.checkout.ClearCheckData
import kotlin.NoWhenBranchMatchedException
import ru.dalvoza.order.user.OrderUserType
import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase

/**
 * Предоставляет метод создания заказа на основе типа пользователя вне зависимости от способа создания заказа.
 *
 * Зависимости:
 * - [CreateCustomerOrder];
 * - [CreateSellerOrder].
 */
class CreateOrderBasedOnUserType constructor(
    private val createCustomerOrder: CreateCustomerOrder,
    private val createSellerOrder: CreateSellerOrder,
    private val notifyCheckChanged: ClearCheckData
) : UseCase<CreateOrderBasedOnUserType.ExecuteParams, Single<Order>>() {

    /**
     * Branching is on ordinal, so reordering OrderUserType constants changes which flow each user
     * type takes; a third constant throws NoWhenBranchMatchedException.
     */
    override fun execute(params: ExecuteParams): Single<Order> {
        // The first user type goes through the customer flow, the second through the seller flow.
        return when (params.userType.ordinal) {
            // The customer flow takes no notification callback.
            0 -> createCustomerOrder(params.preparedOrder, params.deliveryPaymentOptionId)
            // Check data is cleared only after the seller order succeeds; on failure it is left
            // unchanged.
            1 -> createSellerOrder.execute(
                CreateSellerOrder.Params(params.preparedOrder, params.deliveryPaymentOptionId)
            ).doOnSuccess { notifyCheckChanged(SharedInstanceHolder) }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    class ExecuteParams(
        val userType: OrderUserType,
        val preparedOrder: OrderDelivery,
        val deliveryPaymentOptionId: String
    )
}
