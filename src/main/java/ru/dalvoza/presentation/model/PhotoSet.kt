/*
 * Holds a photo's url, texts and scaled variants, with hand-written Parcelable code. urlForSize
 * rebuilds a domain ScaledImage from the same fields and uses its width choice. writeToParcel and
 * CREATOR must keep the same field order.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import ru.dalvoza.domain.common.ImageVariant
import ru.dalvoza.domain.common.ScaledImage

/**
 * A photo as the screens show it: the original url and its scaled variants (ScaledImage.toView()).
 */
class PhotoSet(
    val url: String,
    val title: String?,
    val description: String?,
    val scaledImages: List<ImageVariant>
) : Parcelable {

    /**
     * The same choice as the domain image's: ScaledImage.urlForWidth.
     */
    fun urlForSize(size: Int): String = ScaledImage(url, title, description, scaledImages).urlForWidth(size)

    override fun describeContents(): Int = 0

    /**
     * Order is url, title, description, the variant count, then each variant; createFromParcel
     * reads in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(title)
        out.writeString(description)
        // The count is written first so the reader knows how many variants follow.
        out.writeInt(scaledImages.size)
        scaledImages.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Creator<PhotoSet> = object : Creator<PhotoSet> {
            override fun createFromParcel(parcel: Parcel): PhotoSet {
                // url is non-null when written, so the assertion holds for parcels produced by
                // writeToParcel.
                val url = parcel.readString()!!
                val title = parcel.readString()
                val description = parcel.readString()
                // Reads the count, then that many variants through ImageVariant's CREATOR; zero
                // gives an empty list.
                val scaled = List(parcel.readInt()) { ImageVariant.CREATOR.createFromParcel(parcel) }
                return PhotoSet(url, title, description, scaled)
            }

            // Creates an array of nulls for the Parcelable framework to fill.
            override fun newArray(size: Int): Array<PhotoSet?> = arrayOfNulls(size)
        }
    }
}
