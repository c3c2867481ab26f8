package com.yandex.runtime.image

import android.graphics.Bitmap

/** Stands for Yandex MapKit's icon source (not served by Maven Central): the bitmap an icon is drawn from. */
open class ImageProvider(val image: Bitmap?) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap?) = ImageProvider(bitmap)
    }
}
