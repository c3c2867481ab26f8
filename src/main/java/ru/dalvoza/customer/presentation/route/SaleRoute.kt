/*
 * Carries one sale id as a single parcelled string and also implements UnitRoute. The CREATOR
 * rebuilds the route from that string.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.UnitRoute

/**
 * Роут для открытия отдельной акции
 */
class SaleRoute(
    val saleId: String
) : DeepRoute(), UnitRoute {

    /**
     * Writes only saleId. This must stay matched with the single readString in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(saleId)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<SaleRoute> = object : Parcelable.Creator<SaleRoute> {

            // A null string in the parcel makes the !! throw NullPointerException.
            override fun createFromParcel(parcel: Parcel): SaleRoute {
                return SaleRoute(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SaleRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

}
