/*
 * Parcelable banners-group route holding one slug, written as a single string and read back by the
 * nested Creator.
 */
package ru.dalvoza.presentation.deeplinks

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class BannersRoute(
    val bannersGroupSlug: String,
) : DeepRoute() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bannersGroupSlug)
    }

    class Creator : Parcelable.Creator<BannersRoute> {
        /**
         * Reads the one string writeToParcel wrote; the !! leans on the slug being non-null when
         * written.
         */
        override fun createFromParcel(parcel: Parcel) = BannersRoute(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<BannersRoute?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannersRoute> = Creator()
    }
}
