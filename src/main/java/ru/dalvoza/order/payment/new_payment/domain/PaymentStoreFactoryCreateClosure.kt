/*
 * Builds an MVIKotlin store through the factory and exposes it as PaymentFeature, forwarding
 * state, accept, states, labels, init, dispose and isDisposed straight to that store. The store is
 * created with autoInit = false, so the caller must call init before the bootstrapper's Initialize
 * action runs. Beside the store it keeps one flag, which dismiss sets and canCheckPayment reads.
 */
package ru.dalvoza.order.payment.new_payment.domain

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentEffect
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentEvent
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentState

class PaymentStoreFactoryCreateClosure(
    factory: PaymentStoreFactory,
    state: PaymentState?,
) : PaymentFeature, Store<PaymentEvent, PaymentState, PaymentEffect> {

    private val store: Store<PaymentEvent, PaymentState, PaymentEffect> = factory.run {

        storeFactory.create(
                name = "PaymentStore",
                autoInit = false,
                // without a saved state, resume a pending payment when an option is already selected
                initialState = state ?: with(paymentInfo) {
                    // With no saved state, a selected option starts the store in
                    // PendingPaymentState for totalAmount. With no option, it starts in
                    // PreparePaymentOptionsState(false).
                    selectedPaymentOption?.let {
                        PaymentState.PendingPaymentState(totalAmount, it)
                    } ?: PaymentState.PreparePaymentOptionsState(false)
                },
                bootstrapper = SimpleBootstrapper(PaymentStoreFactory.Action.Initialize),
                executorFactory = { ExecutorImpl() },
                reducer = PaymentStoreFactory.ReducerImpl
        )
    }

    /**
     * Kept outside PaymentState, so a saved state does not carry it. It starts false and only
     * dismiss sets it.
     */
    private var dismissed = false
    override fun canCheckPayment(): Boolean {
        return dismissed
    }

    override fun dispose() {
        store.dispose()
    }

    override val state: PaymentState
        get() = store.state

    override fun accept(intent: PaymentEvent) {
        store.accept(intent)
    }

    override val isDisposed: Boolean
        get() = store.isDisposed

    override fun states(observer: com.arkivanov.mvikotlin.core.rx.Observer<PaymentState>): com.arkivanov.mvikotlin.core.rx.Disposable = store.states(observer)

    override fun labels(observer: com.arkivanov.mvikotlin.core.rx.Observer<PaymentEffect>): com.arkivanov.mvikotlin.core.rx.Disposable = store.labels(observer)

    override fun init() {
        store.init()
    }

    override fun dismiss() {
        dismissed = true
    }
}
