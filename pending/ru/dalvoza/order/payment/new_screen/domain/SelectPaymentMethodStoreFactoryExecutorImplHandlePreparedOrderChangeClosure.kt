package ru.dalvoza.order.payment.new_screen.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import lifecycle.ApplicationLifecycle
import option.optionsOf
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.OrderDelivery

class SelectPaymentMethodStoreFactoryExecutorImplHandlePreparedOrderChangeClosure(
    private val factory: SelectPaymentMethodStoreFactory,
    private val cart: ProductsCart,
    private val newOrder: OrderDelivery,
    private val executor: SelectPaymentMethodStoreFactory.ExecutorImpl,
    private val state: PaymentScreenContract.State.PreparedOrderHasToBeChanged
) : suspend (CoroutineScope) -> Unit {

    /**
     * Loads everything the payment screen needs for the changed order, then publishes a single
     * StateLoaded message carrying the previous ready state.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val options = factory.keepOnlySupportedPaymentOptions(cart.paymentOptions).await()

        val bannerIds = factory.promotionDataSource.saveBanners(cart.products.map { it.product.id }).await()
        // Shops come from both pickup maps; adding key sets merges them, so a shop in both is
        // looked up once.
        val shops = newOrder.cart.run { pickupQuantities.keys + pickupNowQuantities.keys }
        val shopsWithInfo = factory.getShopsByIds.execute(shops).await()

        // No assistant code leaves the Maybe empty and toSingle would fail; onErrorReturn turns
        // that, and any lookup error, into an empty employee.
        val employeeOpt = factory.getAssistantCode.asMaybe()
            .flatMapSingleElement(PreparedOrderShortEmployeeFunction(factory)::invoke)
            .toSingle()
            .onErrorReturn { optionsOf(null) }
            .await()

        val profile = factory.profileDataSource.profile().await()
        val firstOrderProfile = factory.profileDataSource.firstOrder()
        // Checked after all awaits and before publishing, so a message is not sent after the
        // lifecycle has ended.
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
                state.readyState
            )
        )
    }
}
