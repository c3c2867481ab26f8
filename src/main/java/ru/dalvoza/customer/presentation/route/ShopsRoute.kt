/*
 * Makes the field-less shops route parcelable: one marker int is written and reading consumes it
 * before returning a fresh ShopsRoute.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class ShopsRoute: DeepRoute() {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShopsRoute> =
            object : Parcelable.Creator<ShopsRoute> {

                override fun createFromParcel(parcel: Parcel): ShopsRoute {
                    // Reads the marker int back only to keep the read in step with writeToParcel;
                    // the value is ignored.
                    parcel.readInt()
                    return ShopsRoute()
                }

                override fun newArray(size: Int): Array<ShopsRoute?> = arrayOfNulls(size)

            }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // One int is written, so createFromParcel must read exactly one.
        dest.writeInt(1)
    }
    override fun describeContents(): Int = 0
}
