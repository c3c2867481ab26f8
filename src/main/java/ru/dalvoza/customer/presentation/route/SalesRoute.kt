/*
 * Represents the sales destination as a single object; parcelling writes one marker int and
 * unparcelling reads it and hands back that same object.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.UnitRoute

object SalesRoute: DeepRoute(), UnitRoute {

    @JvmField val CREATOR: Parcelable.Creator<SalesRoute> =
        object: Parcelable.Creator<SalesRoute> {

            override fun createFromParcel(parcel: Parcel): SalesRoute {
                parcel.readInt()
                // Returning the singleton keeps one SalesRoute instance even after a round trip
                // through a Parcel.
                return SalesRoute
            }

            override fun newArray(size: Int): Array<SalesRoute?> = arrayOfNulls(size)

        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
    override fun describeContents(): Int = 0
}
