/*
 * Carries one reclamation id as a single parcelled string and also implements UnitRoute. The
 * CREATOR rebuilds the route from that string.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.UnitRoute

/**
 * Роут для открытия отдельной рекламации
 */
class ReclamationRoute(
    val reclamationId: String
) : DeepRoute(), UnitRoute {

    /**
     * Writes only reclamationId. createFromParcel must read the same single string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reclamationId)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<ReclamationRoute> = object : Parcelable.Creator<ReclamationRoute> {

            // A null string stored in the parcel makes the !! throw NullPointerException.
            override fun createFromParcel(parcel: Parcel): ReclamationRoute {
                return ReclamationRoute(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ReclamationRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

}
