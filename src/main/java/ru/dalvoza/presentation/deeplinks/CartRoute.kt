/*
 * Parcelable cart route as a single object with no fields; the Creator always hands back that same
 * instance.
 */
package ru.dalvoza.presentation.deeplinks

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

object CartRoute : DeepRoute() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes a fixed int that createFromParcel reads and discards, keeping reads in step with
        // writes.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<CartRoute> {
        override fun createFromParcel(parcel: Parcel): CartRoute {
            parcel.readInt()
            return CartRoute
        }

        override fun newArray(size: Int) = arrayOfNulls<CartRoute?>(size)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CartRoute> = Creator()
}
