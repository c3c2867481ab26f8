/*
 * A Parcelable route carrying one URL string, written and read back as the only value in its
 * parcel.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class StaticPageRoute(
    val url: String
) : DeepRoute() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads this back with !!, which holds because url has a non-null type.
        out.writeString(url)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StaticPageRoute> = object : Parcelable.Creator<StaticPageRoute> {

            // url was written non-null.
            override fun createFromParcel(`in`: Parcel) = StaticPageRoute(`in`.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<StaticPageRoute>(size)

        }
    }
}
