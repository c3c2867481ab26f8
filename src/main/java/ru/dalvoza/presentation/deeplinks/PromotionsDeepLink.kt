/*
 * Defines a promotions deep-link route that carries no data but can still be parcelled: writing
 * stores one int, and the private constructor reads it back so both sides stay in step.
 */
package ru.dalvoza.presentation.deeplinks

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class PromotionsDeepLink() : DeepRoute() {

    /**
     * The flags argument is ignored; every instance writes the same constant.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) = out.writeInt(1)

    override fun describeContents(): Int = 0

    // Consumes the marker written by writeToParcel
    private constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromotionsDeepLink> {
            override fun createFromParcel(parcel: Parcel) = PromotionsDeepLink(parcel)

            override fun newArray(size: Int): Array<PromotionsDeepLink?> = arrayOfNulls(size)
        }
    }
}
