/*
 * Turns the results and errors of the payment-method store's reactive and coroutine chains into
 * Messages published on ExecutorImpl, and several of them then dispatch Action.Reset. The
 * callbacks keep no state of their own. They act on the State snapshot given to their constructor,
 * so each one sees the screen as it was when its chain began. The exception is the profile
 * callback, which reads the current state through getState. Type aliases let one class serve
 * several chains under different names.
 */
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
 * The payment-method store executor's callbacks, as SelectPaymentMethodStoreFactory calls them.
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
        // Reads the order as the factory first received it, not the order of any later state.
        val cart = factory.initialPreparedOrder.cart
        // Only a cart that spends bonuses yields codes: promo codes that carry an error give their
        // codes, and duplicates collapse in the set. For example, codes A (with an error) and B
        // (without one) give {A} with bonuses on and an empty set with bonuses off.
        val refused = if (cart.useBonuses) cart.promoCodes.filter { it.error != null }.map { it.code }.toSet() else emptySet()
        // Stored on the executor before returning, so later reads of promoCodesWithoutBonuses see
        // the same set the caller gets.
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
        // The state is read when the user arrives, not when the subscription was made.
        val state = getState()
        // A null user or a screen that isn't Ready publishes nothing. Otherwise only the user
        // changes in the Ready copy, and every other field is kept.
        if (user != null && state is State.Ready) executor.publishMessage(Message.StateChanged(state.copy(user = user)))
    }
}

/**
 * The cart read again (for a reload, changed promo codes or a changed cart) becomes the order's cart,
 * and the screen loads for it; [readyState] is the screen that the reload left.
 */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure5(
    private val preparedOrder: OrderDelivery,
    private val readyState: State.Ready?,
    private val executor: ExecutorImpl,
) : (ProductsCart) -> Unit {
    /**
     * Both reload states carry the Ready screen they left, and that screen may be null.
     */
    constructor(preparedOrder: OrderDelivery, state: State.CartReloadRequired, executor: ExecutorImpl) : this(preparedOrder, state.readyState, executor)
    constructor(preparedOrder: OrderDelivery, state: State.PromoCodeReloadRequired, executor: ExecutorImpl) : this(preparedOrder, state.readyState, executor)
    /**
     * From a Ready screen, both the order and the screen that travels with the message come from
     * that same screen.
     */
    constructor(executor: ExecutorImpl, state: State.Ready) : this(state.preparedOrder, state, executor)

    override fun invoke(cart: ProductsCart) {
        // withCart swaps in the freshly read cart, and readyState is sent along unchanged.
        executor.publishMessage(Message.NewOrder(preparedOrder.withCart(cart), readyState))
        // Dispatched only after NewOrder is published, so the store gets the new order before
        // Reset.
        executor.dispatchAction(Action.Reset)
    }
}
/**
 * The same cart callback serves the other reload chains under these names.
 */
internal typealias SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure12 = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure5
internal typealias SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure6 = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure5

/** While an order is created or the cart read again the screen shows its loader. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure6(private val executor: ExecutorImpl) : Consumer<Disposable> {
    /**
     * Runs on subscription, before any result arrives. The disposable itself is not used.
     */
    override fun accept(disposable: Disposable) = executor.publishMessage(Message.Skip)
}
internal typealias SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure4 = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure6

/**
 * An order that could not be created, or a cart that could not be read again, ends in the error state,
 * which Retry leaves for [state] (none for a cart).
 */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure7(
    private val executor: ExecutorImpl,
    private val state: State.Ready? = null,
) : (Throwable) -> Unit {
    /**
     * The error is passed through unchanged. state defaults to null, which is the cart-reload
     * case.
     */
    override fun invoke(error: Throwable) = executor.publishMessage(Message.Failed(error, state))
}
/**
 * One error callback shared by the order, cart and intent chains.
 */
internal typealias SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure4 = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure7
internal typealias SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure11 = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure7
internal typealias SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure5 = SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure7

/** The created order goes on to its payment. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteActionClosure8(
    private val preparedOrder: OrderDelivery,
    private val state: State.Ready,
    private val executor: ExecutorImpl,
) : (Order) -> Unit {
    override fun invoke(order: Order) {
        // With no selected payment option the call returns before publishing, so Reset is not
        // dispatched either. Otherwise the message carries the Ready screen, the order as prepared
        // and the created order.
        executor.publishMessage(Message.OrderPrepared(state, preparedOrder, state.selectedPaymentOption ?: return, order))
        executor.dispatchAction(Action.Reset)
    }
}

/** An assistant code that could not be saved ends in the error state, which Retry leaves for [state]. */
internal class SelectPaymentMethodStoreFactoryExecutorImplExecuteIntentClosure8(
    private val executor: ExecutorImpl,
    private val state: State.Ready,
) : Consumer<Throwable> {
    /**
     * Publishes the same Failed message as the Throwable lambda above, but as an RxJava Consumer
     * and with a Ready state that is required.
     */
    override fun accept(error: Throwable) = executor.publishMessage(Message.Failed(error, state))
}
