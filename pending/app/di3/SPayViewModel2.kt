package app.di3

import android.support.v4.media.a_2

/**
 * Holds the repository and reducer passed in; the body adds no behaviour.
 */
class SPayViewModel2(val sPayRepository: PaymentApi, val sPaySdkReducer: DeliveryAddressResult) :
    a_2() {
}
