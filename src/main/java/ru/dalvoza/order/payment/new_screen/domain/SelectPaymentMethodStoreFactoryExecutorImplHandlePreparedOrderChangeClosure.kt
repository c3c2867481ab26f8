/*
 * Rebuilds a loaded payment state and publishes it through the executor as StateLoaded, carrying
 * over the ready state held in the given state. It filters the cart's payment options down to
 * supported ones, saves banners for the cart products, resolves the pickup shops, the assistant
 * employee and the user, then checks for cancellation before publishing.
 */
package ru.dalvoza.order.payment.new_screen.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import app.option.of as optionsOf
import kotlinx.coroutines.ensureActive
import paymentoption.toPaymentMethod
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.profile.User
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.OrderDelivery

internal class SelectPaymentMethodStoreFactoryExecutorImplHandlePreparedOrderChangeClosure(
    private val factory: SelectPaymentMethodStoreFactory,
    private val cart: ProductsCart,
    private val newOrder: OrderDelivery,
    private val executor: SelectPaymentMethodStoreFactory.ExecutorImpl,
    private val state: PaymentScreenContract.State.PreparedOrderHasToBeChanged
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Support is checked on payment methods converted from the options, so only their ids are
        // kept for matching.
        val supportedIds = factory.keepOnlySupportedPaymentOptions.filterSupported(cart.paymentOptions.map { it.toPaymentMethod() }).await().map { it.id }
        // Matching by id keeps the original option objects in cart order. For example, options a,
        // b and c with supported ids {a, c} keep a and c.
        val options = cart.paymentOptions.filter { it.id in supportedIds }

        // The banner ids returned by saving the product ids are the ones published in the state.
        val bannerIds = factory.promotionDataSource.saveBanners(ArrayList(cart.products.map { it.product.id })).await()
        val shops = newOrder.cart.run { pickupQuantities.keys + pickupNowQuantities.keys }
        // The union of both pickup key sets is copied into a LinkedHashSet, which keeps its
        // iteration order for the lookup.
        val shopsWithInfo = factory.getShopsByIds(LinkedHashSet(shops)).await()

        // An absent code and a failed lookup both end as an empty option, because toSingle errors
        // on an empty Maybe and onErrorReturn catches every error.
        val employeeOpt = factory.getAssistantCode.execute(SharedInstanceHolder)
            .flatMapSingleElement(PreparedOrderShortEmployeeFunction(factory)::invoke)
            .toSingle()
            .onErrorReturn { optionsOf(null) }
            .await()

        val profile = factory.profileDataSource.getUserSingle().await()
        // no guest recipient is entered before the screen opens
        val firstOrderProfile: User? = null
        // If the coroutine was cancelled during the awaits, this throws CancellationException, so
        // a cancelled load publishes nothing.
        scope.ensureActive()

        executor.publishMessage(
            SelectPaymentMethodStoreFactory.Message.StateLoaded(
                newOrder,
                options,
                profile,
                firstOrderProfile,
                bannerIds,
                false,
                shopsWithInfo,
                employeeOpt.value,
                state.readyState
            )
        )
    }
}
