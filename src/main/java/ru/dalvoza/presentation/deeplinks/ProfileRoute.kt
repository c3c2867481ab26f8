/*
 * Parcelable profile route with no fields; unlike CartRoute it is a class, so each
 * createFromParcel builds a fresh instance.
 */
package ru.dalvoza.presentation.deeplinks

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class ProfileRoute : DeepRoute() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A fixed int is written only so createFromParcel has something to read and discard,
        // keeping both sides in step.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<ProfileRoute> {
        override fun createFromParcel(parcel: Parcel): ProfileRoute {
            parcel.readInt()
            return ProfileRoute()
        }

        override fun newArray(size: Int) = arrayOfNulls<ProfileRoute?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileRoute> = Creator()
    }
}
