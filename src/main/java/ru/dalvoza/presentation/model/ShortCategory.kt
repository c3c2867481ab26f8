/*
 * Carries a category id, name and share text as a Parcelable, written and read as three strings in
 * a fixed order.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class ShortCategory(val id: String, val name: String, val shareText: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(shareText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortCategory> = object : Parcelable.Creator<ShortCategory> {
            // The strings are asserted non-null, so a parcel with a null field throws here rather
            // than building a partial category.
            override fun createFromParcel(source: Parcel): ShortCategory = ShortCategory(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
            )
            override fun newArray(size: Int): Array<ShortCategory?> = arrayOfNulls(size)
        }
    }
}
