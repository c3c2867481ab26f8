package ru.dalvoza.order.payment.new_screen.domain

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDelivery
import ru.dalvoza.domain.profile.User
import ru.dalvoza.order.payment.new_screen.domain.PaymentScreenContract.State
import ru.dalvoza.order.payment.new_screen.domain.SelectPaymentMethodStoreFactory.Action
import ru.dalvoza.order.payment.new_screen.domain.SelectPaymentMethodStoreFactory.ExecutorImpl
import ru.dalvoza.order.payment.new_screen.domain.SelectPaymentMethodStoreFactory.Message

/*
 * The payment-method store executor's callbacks (lost from the first commit), written from their
 * call sites in SelectPaymentMethodStoreFactory.
 */

/**
 * Finds the promo codes that can't be combined with bonuses: those the server refused in the
 * order's cart while it spends bonuses.
 */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure(
    private val executor: ExecutorImpl,
    private val factory: SelectPaymentMethodStoreFactory,
) : suspend (CoroutineScope) -> Set<String> {
    override suspend fun invoke(scope: CoroutineScope): Set<String> {
        val cart = factory.initialPreparedOrder.cart
        val refused = if (cart.useBonuses) cart.promoCodes.filter { it.error != null }.map { it.code }.toSet() else emptySet()
        executor.promoCodesWithoutBonuses = refused
        return refused
    }
}

/** A changed profile becomes the ready screen's user. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure2(
    private val getState: () -> State,
    private val executor: ExecutorImpl,
    private val action: Action,
) : Consumer<User?> {
    override fun accept(user: User?) {
        val state = getState()
        if (user != null && state is State.Ready) executor.publishMessage(Message.StateChanged(state.copy(user = user)))
    }
}

/** A cart that could not be read again ends in the error state. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure4(private val executor: ExecutorImpl) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = executor.publishMessage(Message.Failed(error, null))
}

/** The cart read again becomes the order's cart, and the screen loads for it. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure5(
    private val preparedOrder: OrderDelivery,
    private val state: State.CartReloadRequired,
    private val executor: ExecutorImpl,
) : (ProductsCart) -> Unit {
    override fun invoke(cart: ProductsCart) {
        executor.publishMessage(Message.NewOrder(preparedOrder.withCart(cart), state.readyState))
        executor.dispatchAction(Action.Reset)
    }
}

/** While an order is created the screen shows its loader. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure6(private val executor: ExecutorImpl) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) = executor.publishMessage(Message.Skip)
}

/** An order that could not be created ends in the error state, which Retry leaves for [state]. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure7(
    private val executor: ExecutorImpl,
    private val state: State.Ready,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = executor.publishMessage(Message.Failed(error, state))
}

/** The created order goes on to its payment. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure8(
    private val preparedOrder: OrderDelivery,
    private val state: State.Ready,
    private val executor: ExecutorImpl,
) : (Order) -> Unit {
    override fun invoke(order: Order) {
        executor.publishMessage(Message.OrderPrepared(state, preparedOrder, state.selectedPaymentOption ?: return, order))
        executor.dispatchAction(Action.Reset)
    }
}

/** A cart that could not be read again with the changed promo codes ends in the error state. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure11(private val executor: ExecutorImpl) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = executor.publishMessage(Message.Failed(error, null))
}

/** The cart with the changed promo codes becomes the order's cart, and the screen loads for it. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure12(
    private val preparedOrder: OrderDelivery,
    private val state: State.PromoCodeReloadRequired,
    private val executor: ExecutorImpl,
) : (ProductsCart) -> Unit {
    override fun invoke(cart: ProductsCart) {
        executor.publishMessage(Message.NewOrder(preparedOrder.withCart(cart), state.readyState))
        executor.dispatchAction(Action.Reset)
    }
}

/** While the cart is read again the screen shows its loader. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure4(private val executor: ExecutorImpl) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) = executor.publishMessage(Message.Skip)
}

/** A cart that could not be read again ends in the error state. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure5(private val executor: ExecutorImpl) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = executor.publishMessage(Message.Failed(error, null))
}

/** The cart read again becomes the order's cart, and the screen loads for it. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure6(
    private val executor: ExecutorImpl,
    private val state: State.Ready,
) : (ProductsCart) -> Unit {
    override fun invoke(cart: ProductsCart) {
        executor.publishMessage(Message.NewOrder(state.preparedOrder.withCart(cart), state))
        executor.dispatchAction(Action.Reset)
    }
}

/** An assistant code that could not be saved ends in the error state, which Retry leaves for [state]. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure8(
    private val executor: ExecutorImpl,
    private val state: State.Ready,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) = executor.publishMessage(Message.Failed(error, state))
}
