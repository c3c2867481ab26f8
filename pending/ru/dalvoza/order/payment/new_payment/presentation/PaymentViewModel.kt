package ru.dalvoza.order.payment.new_payment.presentation

import com.arkivanov.decompose.value.operator.MappedValue
import device.Device
import io.reactivex.internal.operators.observable.ObservableObserveOn

/**
 * Entry points the payment screen calls; the QR screen has its own check and continue actions
 * apart from the option list.
 */
interface PaymentViewModel {
    fun getStates(): ObservableObserveOn<*>

    fun getScreenStates(): MappedValue<*, *>

    fun onBackPressed()

    fun onRetryClick()

    fun onDestroy()

    /**
     * The time may be null.
     */
    fun onTimerTick(time: Long?)

    fun onPaymentOptionClick(paymentOption: Device)

    fun onCheckPaymentClick()

    /**
     * The payment id may be null.
     */
    fun onPaymentIdReceived(paymentId: String?)

    fun onQrCheckPaymentClick()

    fun onQrContinue()
}
