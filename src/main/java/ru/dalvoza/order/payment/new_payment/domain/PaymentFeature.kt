/*
 * Declares the payment screen's store contract: the events the screen sends, the Parcelable states
 * it renders and the effects it reacts to once. Besides the store, it exposes canCheckPayment and
 * dismiss. LoadingState and ErrorState keep the state they came from, so the screen can return to
 * it.
 */
package ru.dalvoza.order.payment.new_payment.domain

import android.os.Parcelable
import app.checkout.payment.OrderPaymentOption
import com.arkivanov.mvikotlin.core.store.Store
import ru.dalvoza.presentation.model.BluetoothDeviceView as Device
import kotlinx.parcelize.Parcelize
import ru.dalvoza.PrefetchSource
import ru.dalvoza.domain.order.SberbankPaymentSettings
import ru.dalvoza.domain.payment.PaymentDetails
import ru.dalvoza.domain.order.PaymentState as PaymentResult

/**
 * The payment screen's store: [PaymentStoreFactory] builds it, [PaymentStoreFactoryCreateClosure]
 * is it. It starts with [init]; [dismiss] marks that the payment was looked at once.
 */
interface PaymentFeature : Store<PaymentFeature.PaymentEvent, PaymentFeature.PaymentState, PaymentFeature.PaymentEffect> {

    fun canCheckPayment(): Boolean

    fun dismiss()

    /**
     * Plain taps are objects. Events that carry data, such as the chosen device, payment option,
     * URL, payment id, timeout or error text, are classes.
     */
    sealed interface PaymentEvent {
        object BackEvent : PaymentEvent
        object RetryEvent : PaymentEvent
        object ChangePaymentMethodEvent : PaymentEvent
        object CashierDismissEvent : PaymentEvent
        class DeviceSelectedEvent(val device: Device) : PaymentEvent
        class TimeoutEvent(val timeout: Long?) : PaymentEvent
        object PaymentCanceledEvent : PaymentEvent
        class SelectPaymentOptionEvent(val paymentOption: OrderPaymentOption) : PaymentEvent
        object CheckPaymentEvent : PaymentEvent
        object QrContinueEvent : PaymentEvent
        object QrCheckPaymentEvent : PaymentEvent
        class OpenUrlEvent(val url: String) : PaymentEvent
        class PaymentIdEvent(val paymentId: String?) : PaymentEvent
        class ErrorTextEvent(val text: String?) : PaymentEvent
    }

    /** Parcelable, so that the screen's state keeper can save it. */
    sealed interface PaymentState : Parcelable {
        /**
         * Like ErrorState, it wraps the state it came from, so the two can nest. An error during
         * loading of a choice state holds a LoadingState, which in turn holds the
         * ChoosePaymentOptionState. Every wrapped state has to be Parcelable too.
         */
        @Parcelize
        data class LoadingState(val previousState: PaymentState) : PaymentState

        @Parcelize
        data class PreparePaymentOptionsState(val orderIsNotPaidYet: Boolean) : PaymentState

        @Parcelize
        data class ChoosePaymentOptionState(
            val paymentOptions: List<OrderPaymentOption>,
            val orderIsNotPaidYet: Boolean,
            val canCheckPayment: Boolean,
        ) : PaymentState

        @Parcelize
        data class PendingPaymentState(val toPay: Double, val paymentOption: OrderPaymentOption) : PaymentState

        @Parcelize
        data class PaymentAwaitRequiredState(val awaitRetryPeriodSeconds: Long) : PaymentState

        @Parcelize
        object PaymentCompleteState : PaymentState

        @Parcelize
        data class ErrorState(val previousState: PaymentState, val error: Throwable) : PaymentState

        @Parcelize
        data class QrCodeState(
            val paymentId: String,
            val url: String,
            val titleOption: String,
            val expiresTime: String,
        ) : PaymentState
    }

    /**
     * Effects are one-time actions. Unlike the states they are not Parcelable, so they are not
     * saved with the screen's state.
     */
    sealed interface PaymentEffect {
        /** The "proceed to the cashier" alert. */
        object NoOpEffect : PaymentEffect
        object ChooseTerminalEffect : PaymentEffect
        class PaymentContextReadyEffect(val paymentContext: PaymentDetails) : PaymentEffect
        class RequestPaymentContextEffect(val paymentContext: PaymentDetails) : PaymentEffect
        class RequestPaymentWithDeviceEffect(val paymentContext: PaymentDetails, val device: Device) : PaymentEffect
        class ShowResultEffect(val result: PaymentResult) : PaymentEffect
        class OpenSberbankEffect(val sberbankPaymentSettings: SberbankPaymentSettings) : PaymentEffect
        /**
         * The three link effects differ in what they carry: a plain URL, a URL for source A, or a
         * PrefetchSource for source B.
         */
        class OpenLinkEffect(val url: String) : PaymentEffect
        class OpenLinkSourceAEffect(val url: String) : PaymentEffect
        class OpenLinkSourceBEffect(val linkSource: PrefetchSource) : PaymentEffect
    }
}
