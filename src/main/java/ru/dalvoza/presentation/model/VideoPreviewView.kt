/*
 * Holds a video URL and its thumbnail and parcels them, the URL string first, then the thumbnail
 * as a nested parcelable.
 */
package ru.dalvoza.presentation.model

import android.os.Parcel
import android.os.Parcelable
import ru.dalvoza.domain.common.ScaledImage

class VideoPreviewView(val videoUrl: String, val thumbnail: ScaledImage) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VideoPreviewView> {
        /**
         * Reads must keep that order; each !! throws on a null read, and this class's loader
         * resolves ScaledImage.
         */
        override fun createFromParcel(parcel: Parcel) = VideoPreviewView(
            parcel.readString()!!,
            parcel.readParcelable<ScaledImage>(VideoPreviewView::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<VideoPreviewView?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoUrl)
        out.writeParcelable(thumbnail, flags)
    }
}
