/*
 * Makes the field-less open-app route parcelable: writing stores one marker int and reading
 * consumes it and returns a new OpenAppRoute.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class OpenAppRoute: DeepRoute() {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OpenAppRoute> =
            object : Parcelable.Creator<OpenAppRoute> {
                override fun createFromParcel(parcel: Parcel): OpenAppRoute {
                    // Consumes the marker int from writeToParcel so the read matches the write;
                    // the value is ignored.
                    parcel.readInt()
                    return OpenAppRoute()
                }
                override fun newArray(size: Int): Array<OpenAppRoute?> = arrayOfNulls(size)

            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // One int is written so the parcel is not empty, and createFromParcel must read exactly
        // one back.
        dest.writeInt(1)
    }
    override fun describeContents(): Int = 0
}
