/*
 * Describes a screen title as no title, a string resource id or literal text. All three are
 * parcelable so a title can travel in fragment arguments.
 */
package ru.dalvoza

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ScreenTitle : Parcelable {
    object NoTitle : ScreenTitle() {
        @JvmField
        val CREATOR: Parcelable.Creator<NoTitle> = object : Parcelable.Creator<NoTitle> {
            override fun createFromParcel(parcel: Parcel): NoTitle {
                // Consumes the int written by writeToParcel and returns the same NoTitle object,
                // so equality by reference keeps working after unparcelling.
                parcel.readInt()
                return NoTitle
            }

            override fun newArray(size: Int): Array<NoTitle?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        /**
         * One dummy int is written, matching the single readInt in CREATOR.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    @Parcelize
    class ResourceTitle(val resId: Int) : ScreenTitle(), Parcelable

    @Parcelize
    class TextTitle(val title: String) : ScreenTitle(), Parcelable
}
