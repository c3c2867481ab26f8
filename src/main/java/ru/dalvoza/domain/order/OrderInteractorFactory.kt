/*
 * A Dagger factory that builds a new CreateCustomerOrder on every get() call, pulling each
 * dependency from its Provider at that moment.
 */
package ru.dalvoza.domain.order

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.order.assist.AssistantCodeUseCase
import ru.dalvoza.domain.order.assist.AssistantCodeUseCaseFactory
import ru.dalvoza.domain.order.assist.GetOrEraseAssistantCode

class OrderInteractorFactory(
    dispatchers: Provider<CoroutineDispatchers>,
    createOrder: Provider<CreateOrder>,
    getOrEraseAssistantCode: Provider<GetOrEraseAssistantCode>,
    setAssistantCode: AssistantCodeUseCaseFactory,
) : Factory<CreateCustomerOrder> {
    private val dispatchers: Provider<CoroutineDispatchers> = dispatchers
    private val createOrder: Provider<CreateOrder> = createOrder
    private val getOrEraseAssistantCode: Provider<GetOrEraseAssistantCode> = getOrEraseAssistantCode
    /**
     * The argument is declared as AssistantCodeUseCaseFactory but stored as
     * Provider<AssistantCodeUseCase>. This compiles only because that factory type is such a
     * provider.
     */
    private val setAssistantCode: Provider<AssistantCodeUseCase> = setAssistantCode

    override fun get(): CreateCustomerOrder {
        // Nothing is cached here, so each call yields a distinct CreateCustomerOrder.
        return CreateCustomerOrder(
            dispatchers.get(),
            createOrder.get(),
            getOrEraseAssistantCode.get(),
            setAssistantCode.get(),
        )
    }
}
