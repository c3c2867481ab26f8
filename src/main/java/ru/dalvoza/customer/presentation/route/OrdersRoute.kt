/*
 * A Parcelable route with no fields, marked as a UnitRoute. It writes one placeholder int, and the
 * CREATOR must consume exactly that int so later reads from the same parcel stay aligned.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.UnitRoute

class OrdersRoute : DeepRoute(), UnitRoute {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Must stay in step with createFromParcel, which reads exactly one int.
        out.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrdersRoute> = object : Parcelable.Creator<OrdersRoute> {

            override fun createFromParcel(`in`: Parcel): OrdersRoute {
                // Skips the placeholder value; the route carries no data.
                `in`.readInt()
                return OrdersRoute()
            }

            override fun newArray(size: Int) = arrayOfNulls<OrdersRoute>(size)

        }
    }
}
