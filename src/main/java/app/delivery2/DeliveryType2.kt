/*
 * Three stateless parcelable delivery kinds; each one is a singleton object annotated with
 * @Parcelize.
 */
package app.delivery2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DeliveryType2 : Parcelable {
    @Parcelize
    object HomeDelivery : DeliveryType2()

    @Parcelize
    object PostDelivery : DeliveryType2()

    @Parcelize
    object CourierDelivery : DeliveryType2()
}
