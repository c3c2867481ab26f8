/*
 * Holds a comment with an integer value, text and a LocalDateTime. It is parcelled as an int, a
 * string and a serialized date, and must be read back in that order.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalDateTime

class CommentView(
        val value: Int,
        val comment: String,
        val date: LocalDateTime
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(value)
        writeString(comment)
        // The date goes through Java serialization and is cast back to LocalDateTime on read. That
        // cast throws if the stored value is null or of another type.
        writeSerializable(date)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentView> = object : Parcelable.Creator<CommentView> {
            override fun createFromParcel(source: Parcel): CommentView = CommentView(
                    source.readInt(),
                    source.readString()!!,
                    source.readSerializable() as LocalDateTime
            )
            override fun newArray(size: Int): Array<CommentView?> = arrayOfNulls(size)
        }
    }
}
