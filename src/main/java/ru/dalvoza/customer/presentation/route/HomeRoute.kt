/*
 * Makes the field-less home route parcelable: writing stores one marker int and reading consumes
 * it and builds a fresh HomeRoute.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class HomeRoute: DeepRoute() {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HomeRoute> =
            object: Parcelable.Creator<HomeRoute> {

                override fun createFromParcel(parcel: Parcel): HomeRoute {
                    // Reads back the single marker int written by writeToParcel so the parcel
                    // position stays in step; its value is not checked.
                    parcel.readInt()
                    return HomeRoute()
                }

                override fun newArray(size: Int): Array<HomeRoute?> = arrayOfNulls(size)

            }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes exactly one int, and createFromParcel must read exactly one to match.
        dest.writeInt(1)
    }
    override fun describeContents(): Int = 0
}
