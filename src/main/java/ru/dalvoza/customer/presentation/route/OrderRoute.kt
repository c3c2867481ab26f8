/*
 * Carries an order id through a Parcel: writeToParcel stores only the id string and
 * createFromParcel rebuilds the route from it, so both must handle the same single field in the
 * same order.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.UnitRoute

class OrderRoute(
    val orderId: String
): DeepRoute(), UnitRoute {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderRoute> =
            object : Parcelable.Creator<OrderRoute> {

                override fun createFromParcel(source: Parcel): OrderRoute {
                    // The non-null assertion holds for parcels written by writeToParcel, since
                    // orderId is a non-null String; a parcel holding a null string here would
                    // throw.
                    return OrderRoute(
                        orderId = source.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<OrderRoute?> = arrayOfNulls(size)

            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
    }

    override fun describeContents(): Int = 0
}
