/*
 * Binds one payment screen to its MVI store. Each UI callback becomes one PaymentEvent sent to the
 * store, and the store's output is exposed in two forms: as an Rx stream observed on the UI
 * scheduler, and as a mapped screen-state value. The store is held in the component's instance
 * keeper under the PaymentFeature class, so it can outlive this object. A saved-state entry is
 * registered on construction and removed only when the host calls onDestroy.
 */
package ru.dalvoza.order.payment.new_payment.presentation

import com.arkivanov.decompose.value.operator.map
import com.arkivanov.decompose.ComponentContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import ru.dalvoza.presentation.model.BluetoothDeviceView as Device
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import mvi.asStore
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature.PaymentEvent
import ru.dalvoza.order.payment.new_payment.domain.PaymentStoreFactory
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

class PaymentViewModelImpl @AssistedInject constructor(
    internal val storeFactory: PaymentStoreFactory.Factory,
    internal val resourceManager: PaymentResourceProvider,
    private val schedulers: RxSchedulers,
    @Assisted internal val componentContext: ComponentContext,
    @Assisted internal val paymentInfo: PaymentInfo,
) : PaymentViewModel {

    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this
        // registration happens before store below is assigned. The key must match the one
        // unregistered in onDestroy.
        componentContext.stateKeeper.register(PAYMENT_SAVED_STATE_KEY, PaymentStateSerializer, PaymentViewModelImplClosure(this))
    }

    /**
     * getStore returns the store already kept for PaymentFeature::class if one exists, and builds
     * a new one through the closure only otherwise.
     */
    internal val store: PaymentFeature = componentContext.instanceKeeper.getStore(
        PaymentFeature::class,
        PaymentViewModelImplStoreClosure(this)
    )

    override val states = store.toObservable()
        .observeOn(schedulers.ui())

    override val screenStates = store.asStore()
        .map(PaymentViewModelImplScreenStatesClosure(this))

    override fun onCheckPaymentClick() {
        store.accept(PaymentEvent.ChangePaymentMethodEvent)
    }

    override fun onBackPressed() {
        store.accept(PaymentEvent.BackEvent)
    }

    override fun onPaymentOptionClick(device: Device) {
        store.accept(PaymentEvent.DeviceSelectedEvent(device))
    }

    /** A tap on a payment option of the list. */
    fun onPaymentOptionClick(option: PaymentOptionViewModel) {
        store.accept(PaymentEvent.SelectPaymentOptionEvent(option.paymentOption))
    }

    override fun onQrCheckPaymentClick() {
        with(store) {
            // init() and then dismiss() are called on the store only when canCheckPayment()
            // returns false; otherwise the click has no effect.
            if (!canCheckPayment()) {
                init()
                dismiss()
            }
        }
    }

    override fun onQrContinue() {
        store.accept(PaymentEvent.PaymentCanceledEvent)
    }

    override fun onPaymentIdReceived(str: String?) {
        // The received string, which may be null, is forwarded unchanged as the text of an
        // ErrorTextEvent.
        store.accept(PaymentEvent.ErrorTextEvent(text = str))
    }

    /** The QR screen's "send by SMS": the payment's link for [paymentId]. */
    fun onShareSms(paymentId: String) {
        store.accept(PaymentEvent.PaymentIdEvent(paymentId))
    }

    override fun onRetryClick() {
        store.accept(PaymentEvent.CashierDismissEvent)
    }

    override fun onTimerTick(interval: Long?) {
        store.accept(PaymentEvent.TimeoutEvent(interval))
    }

    override fun onDestroy() {
        componentContext.stateKeeper.unregister(PAYMENT_SAVED_STATE_KEY)
    }

    @AssistedFactory
    interface Factory {
        fun create(componentContext: ComponentContext, paymentInfo: PaymentInfo): PaymentViewModelImpl
    }

    companion object {
        private const val PAYMENT_SAVED_STATE_KEY = "payment_saved_state"
    }
}
