package app.di3

import android.support.v4.media.a_2
import core.SPayDataContract

/**
 * Only wires dependencies into a_2; it declares no members of its own.
 */
class SPayViewModel(
    val sPayRepository: PaymentApi,
    val sPayStorage: SessionStore,
    val sPaySdkReducer: ActionHandler,
    val sPayDataContract: SPayDataContract
) : a_2() {
}
