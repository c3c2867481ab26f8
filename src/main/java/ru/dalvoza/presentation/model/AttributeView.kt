/*
 * Holds an attribute's id, name and CategoryItem values, and moves itself through a Parcel.
 * writeToParcel emits id, name, a count, then each value, and createFromParcel reads the same
 * sequence, so the two must change together.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import catalog.CategoryItem

class AttributeView(
    val id: String,
    val name: String,
    val values: List<CategoryItem>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AttributeView> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AttributeView {
            val id = parcel.readString()
            val name = parcel.readString()
            // The count tells how many parcelable values follow; 0 yields an empty list.
            val size = parcel.readInt()
            val values = ArrayList<CategoryItem?>(size)
            for (i in 0 until size) {
                values.add(parcel.readParcelable<CategoryItem>(AttributeView::class.java.classLoader))
            }
            // A null id or name read from the parcel throws NullPointerException here.
            return AttributeView(
                id!!,
                name!!,
                values as List<CategoryItem>
            )
        }

        override fun newArray(size: Int): Array<AttributeView?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeInt(values.size)
        for (value in values) {
            out.writeParcelable(value, flags)
        }
    }
}
