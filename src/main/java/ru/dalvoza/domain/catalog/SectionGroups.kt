/*
 * Parcelable section summary of a catalog group. writeToParcel writes the id, the name and an
 * optional image, and CREATOR reads them back in that same order.
 */
package ru.dalvoza.domain.catalog

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.common.ScaledImage

data class SectionGroups(
        val id: String,
        val name: String,
        val image: ScaledImage?
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<SectionGroups> = object : Parcelable.Creator<SectionGroups> {
            // The id and name are asserted non-null, so reading a parcel that holds null in either
            // place throws.
            override fun createFromParcel(source: Parcel): SectionGroups = SectionGroups(
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else ScaledImage.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<SectionGroups?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // A flag of 0 means no image follows; a flag of 1 means the image's own fields come next
        // and are read back by ScaledImage.CREATOR.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
    }
}
