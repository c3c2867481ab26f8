/*
 * Gives MapKit's user-location pin and arrow one custom icon, rendered once at construction from a
 * drawable into a bitmap and anchored at its bottom centre. Taps on either are routed to the map
 * view's listener, while updates and removals are ignored.
 */
package ru.dalvoza.presentation.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import androidx.core.content.ContextCompat as a_2
import ru.pridano.customer.R

class UserLocationIconListener(
    context: Context,
    val view: ClusteredMarkersMapView,
) : UserLocationObjectListener {
    val provider: ImageProvider

    init {
        val icon = a_2.getDrawable(context, R.drawable.ic_user_location)
        // The bitmap takes the drawable's intrinsic size; if the drawable is missing, the !!
        // throws NullPointerException during construction.
        val bitmap = icon?.let {
            Bitmap.createBitmap(
                it.intrinsicWidth,
                it.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
                .also { bmp ->
                    val canvas = Canvas(bmp)
                    // Without setBounds the drawable keeps empty bounds and draws nothing.
                    it.setBounds(0, 0, canvas.width, canvas.height)
                    it.draw(canvas)
                }
        }!!
        provider = ImageProvider.fromBitmap(bitmap)
    }

    val iconStyle = IconStyle().apply {
        // Anchor (0.5, 1) puts the icon's bottom centre on the location point, so the image sits
        // above it.
        anchor = PointF(.5f, 1f)
    }

    override fun onObjectAdded(locationView: UserLocationView) {
        locationView.pin.setIcon(provider, iconStyle)
        locationView.arrow.setIcon(provider, iconStyle)
        locationView.pin.addTapListener(view.mapListener)
        locationView.arrow.addTapListener(view.mapListener)
    }

    override fun onObjectUpdated(locationView: UserLocationView, event: ObjectEvent) {
    }

    override fun onObjectRemoved(locationView: UserLocationView) {
    }
}
