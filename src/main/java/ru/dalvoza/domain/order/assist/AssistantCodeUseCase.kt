/*
 * Passes the assistant id from its params to OrderDataSource.cancelPayment and returns that
 * Completable. It is reached either through produce, inherited from InputSource, or directly
 * through loadAssistantCode.
 */
package ru.dalvoza.domain.order.assist

import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.order.OrderDataSource
import io.reactivex.Completable

class AssistantCodeUseCase(
        private val orderDataSource: OrderDataSource
) : InputSource<AssistantCodeUseCase.AssistantCodeParams>() {
    override fun produce(holder: AssistantCodeParams): Completable {
        val params = holder as AssistantCodeParams
        return orderDataSource.cancelPayment(params.assistantId)
    }

    fun loadAssistantCode(params: AssistantCodeParams): Completable {
        return orderDataSource.cancelPayment(params.assistantId)
    }

    /**
     * The id is nullable, so a null id reaches cancelPayment unchanged.
     */
    class AssistantCodeParams(
            val assistantId: String?
    )
}
