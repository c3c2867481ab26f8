/*
 * Describes a selectable option with id, name, description and an enabled flag. It is written to a
 * Parcel as three strings followed by one int, and read back in the same order.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable

class OptionView(
        val id: String,
        val name: String,
        val description: String,
        val enabled: Boolean
) : Parcelable {
    @Suppress("MagicNumber")
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(description)
        // The flag is stored as 1 or 0, and the creator maps any non-zero int back to true.
        writeInt((if (enabled) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionView> = object : Parcelable.Creator<OptionView> {
            // The three strings are asserted non-null, so a null id, name or description in the
            // parcel throws.
            override fun createFromParcel(source: Parcel): OptionView = OptionView(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0
            )
            override fun newArray(size: Int): Array<OptionView?> = arrayOfNulls(size)
        }
    }
}
