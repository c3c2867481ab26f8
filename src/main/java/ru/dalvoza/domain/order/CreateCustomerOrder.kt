/*
 * Places a customer order by first reading the assistant code and then passing it to CreateOrder
 * as the order comment, all inside one Single on the IO dispatcher.
 */
package ru.dalvoza.domain.order

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.order.assist.AssistantCodeUseCase
import ru.dalvoza.domain.order.assist.GetOrEraseAssistantCode
import io.reactivex.Single
import kotlinx.coroutines.rx2.awaitSingleOrNull
import ru.dalvoza.domain.SharedInstanceHolder

class CreateCustomerOrder(
    private val dispatchers: CoroutineDispatchers,
    private val createOrder: CreateOrder,
    private val getOrEraseAssistantCode: GetOrEraseAssistantCode,
    private val setAssistantCode: AssistantCodeUseCase,
) {

    operator fun invoke(
        preparedOrder: OrderDelivery,
        deliveryPaymentOptionId: String,
    ): Single<Order> = rxSingle(dispatchers.io) {
        // The assistant code is awaited before createOrder starts, so the two requests run one
        // after the other. An empty result gives a null comment instead of an error.
        createOrder(preparedOrder, deliveryPaymentOptionId, getOrEraseAssistantCode(SharedInstanceHolder).awaitSingleOrNull()).await()
    }
}
