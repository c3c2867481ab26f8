/*
 * Holds a product set name and a maximum count, and carries them through an Android Parcel.
 */
package ru.dalvoza.domain.promotion

import android.os.Parcel
import android.os.Parcelable

data class ProductSliderOptions(val productSet: String,
                           val maxCount:Int) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSliderOptions> = ProductSliderOptionsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes productSet then maxCount; the creator reads a string then an int in that order, and
     * its !! throws NullPointerException on a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(productSet)
            writeInt(maxCount)
        }
    }

    class ProductSliderOptionsCreator : Parcelable.Creator<ProductSliderOptions> {
        override fun createFromParcel(parcel: Parcel): ProductSliderOptions {
            return ProductSliderOptions(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ProductSliderOptions?> {
            return arrayOfNulls(size)
        }
    }

}
