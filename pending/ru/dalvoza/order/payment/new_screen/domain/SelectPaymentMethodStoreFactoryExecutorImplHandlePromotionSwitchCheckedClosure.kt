/*
 * Gathers the data for a loaded payment state and publishes it through the executor as one
 * StateLoaded message. Inside a coroutine it awaits each Rx source in turn: supported payment
 * options, pickup shops, the assistant employee, the profile and the first-order profile. Any
 * error before the employee step, or after it, ends the coroutine without publishing.
 */
package ru.dalvoza.order.payment.new_screen.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import lifecycle.ApplicationLifecycle
import option.optionsOf
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.OrderDelivery

class SelectPaymentMethodStoreFactoryExecutorImplHandlePromotionSwitchCheckedClosure(
    private val factory: SelectPaymentMethodStoreFactory,
    private val cart: ProductsCart,
    private val newOrder: OrderDelivery,
    private val executor: SelectPaymentMethodStoreFactory.ExecutorImpl,
    private val readyState: PaymentScreenContract.State.Ready?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val options = factory.keepOnlySupportedPaymentOptions(cart.paymentOptions).await()
        // Adding the two key sets gives a set, so a shop found in both pickup maps is looked up
        // once.
        val shops = newOrder.cart.run { pickupQuantities.keys + pickupNowQuantities.keys }
        val shopsWithInfo = factory.getShopsByIds.execute(shops).await()

        // When no code is stored, the Maybe is empty, so toSingle signals an error. onErrorReturn
        // turns that error, and any failed employee lookup, into an empty option rather than
        // failing the load.
        val employeeOpt = factory.getAssistantCode.asMaybe()
            // if code was provided, then allow loading name from assistant api
            .flatMapSingleElement(PromotionShortEmployeeFunction(factory))
            .toSingle()
            .onErrorReturn { optionsOf(null) }
            .await()

        val profile = factory.profileDataSource.profile().await()
        val firstOrderProfile = factory.profileDataSource.firstOrder()
        // Without a ready state, the banner list is empty.
        val bannerIds = readyState?.bannerIds ?: emptyList()
        ApplicationLifecycle.check(factory.lifecycle)

        executor.publishMessage(
            SelectPaymentMethodStoreFactory.Message.StateLoaded(
                newOrder,
                options,
                profile,
                firstOrderProfile,
                bannerIds,
                false,
                shopsWithInfo,
                employeeOpt.toOption(),
                readyState
            )
        )
    }
}
