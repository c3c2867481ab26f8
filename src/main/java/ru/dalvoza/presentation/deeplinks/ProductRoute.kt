/*
 * Parcelable product route with a required article and an optional size, written as two strings in
 * that order.
 */
package ru.dalvoza.presentation.deeplinks

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

class ProductRoute(
    val article: String,
    val size: String?,
) : DeepRoute() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(article)
        out.writeString(size)
    }

    class Creator : Parcelable.Creator<ProductRoute> {
        /**
         * Only the article is asserted with !!; size may come back null, since a null was allowed
         * when writing.
         */
        override fun createFromParcel(parcel: Parcel) =
            ProductRoute(parcel.readString()!!, parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<ProductRoute?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductRoute> = Creator()
    }
}
