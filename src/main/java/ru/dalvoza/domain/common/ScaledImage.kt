/*
 * Parcelable image with a base url, optional title and description, and a list of width variants.
 * urlForWidth picks a variant url for a display width. writeToParcel and CREATOR must keep the
 * same field order, or unparcelling reads fields into the wrong places.
 */
package ru.dalvoza.domain.common

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class ScaledImage(
    val url: String,
    val title: String?,
    val description: String?,
    val scaled: List<ImageVariant>
) : Parcelable {
    /**
     * Returns the first variant in list order whose width is at least 90% of the request, not the
     * closest one. For example, with width 100 the threshold is 90, so variants [80, 120, 95] give
     * the 120 url. If no variant qualifies, the base url is returned.
     */
    fun urlForWidth(width: Int): String {
        val thr = width * 0.9F
        return scaled.firstOrNull { it.width >= thr }?.url ?: url
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is url, title, variant count, each variant, and description last. CREATOR
     * reads in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(title)
        out.writeInt(scaled.size)
        for (item in scaled) {
            item.writeToParcel(out, flags)
        }
        out.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<ScaledImage> = object : Creator<ScaledImage> {
            override fun createFromParcel(parcel: Parcel): ScaledImage {
                val url = parcel.readString()!!
                val title = parcel.readString()
                // The count written earlier tells how many ImageVariant records follow before the
                // description.
                val size = parcel.readInt()
                val scaled = ArrayList<ImageVariant>(size)
                for (i in 0 until size) {
                    scaled.add(ImageVariant.CREATOR.createFromParcel(parcel))
                }
                val description = parcel.readString()
                return ScaledImage(url, title, description, scaled)
            }

            override fun newArray(size: Int): Array<ScaledImage?> {
                return arrayOfNulls<ScaledImage?>(size)
            }
        }
    }
}
