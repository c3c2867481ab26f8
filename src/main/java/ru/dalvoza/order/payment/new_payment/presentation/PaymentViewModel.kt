/*
 * Contract between the payment UI and its logic: screenStates feeds the rendered screen with its
 * title, states emits PaymentEffect values, and the on* methods forward user and timer events.
 */
package ru.dalvoza.order.payment.new_payment.presentation

import com.arkivanov.decompose.value.Value
import ru.dalvoza.presentation.model.BluetoothDeviceView as Device
import io.reactivex.Observable
import ru.dalvoza.order.payment.new_payment.domain.PaymentFeature
import screen.TitledScreen

interface PaymentViewModel {
    val states: Observable<PaymentFeature.PaymentEffect>

    val screenStates: Value<TitledScreen<PaymentScreenState>>

    fun onBackPressed()

    fun onRetryClick()

    fun onDestroy()

    fun onTimerTick(time: Long?)

    fun onPaymentOptionClick(paymentOption: Device)

    fun onCheckPaymentClick()

    fun onPaymentIdReceived(paymentId: String?)

    fun onQrCheckPaymentClick()

    fun onQrContinue()
}
