package ru.dalvoza.domain.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Состояние оплаты.
 */
sealed interface PaymentState : Parcelable {

    /**
     * Общая информация об оплате.
     */
    val paymentInfo: PaymentInfo

    /**
     * Отменена.
     */
    @Parcelize
    data class Cancelled(override val paymentInfo: PaymentInfo) : PaymentState

    /**
     * Заказ успешно оплачен.
     */
    @Parcelize
    data class Success(override val paymentInfo: PaymentInfo) : PaymentState

    /**
     * Ожидание оплаты.
     */
    @Parcelize
    data class AwaitPayment(override val paymentInfo: PaymentInfo) : PaymentState
}
