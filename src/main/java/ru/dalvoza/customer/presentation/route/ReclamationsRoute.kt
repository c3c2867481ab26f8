/*
 * A parcelable route for the reclamation list that has no fields. It still writes one int, so
 * writing and reading stay paired.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.UnitRoute

/**
 * Роут для открытия списка рекламаций
 */
class ReclamationsRoute : DeepRoute(), UnitRoute {

    /**
     * The constant 1 is never used as a value. createFromParcel reads and discards exactly one
     * int, so both sides must keep writing and reading one int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<ReclamationsRoute> = object : Parcelable.Creator<ReclamationsRoute> {

            override fun createFromParcel(parcel: Parcel): ReclamationsRoute {
                // Reads the int only to move past it in the parcel.
                parcel.readInt()
                return ReclamationsRoute()
            }

            override fun newArray(size: Int): Array<ReclamationsRoute?> {
                return arrayOfNulls(size)
            }
        }
    }

}
