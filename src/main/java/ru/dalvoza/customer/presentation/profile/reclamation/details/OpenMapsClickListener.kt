/*
 * Opens the reclamation's shop in an external maps app on click. The shared AtomicReference holds
 * the time before which further clicks are dropped, the view model supplies the shop, and the
 * fragment supplies the context and starts the activity.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.details

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference
import ru.pridano.customer.R

class OpenMapsClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val viewModel: ReclamationDetailsViewModel,
    private val fragment: ReclamationDetailsFragment
) : View.OnClickListener {
    override fun onClick(it: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore repeated clicks within 500 ms
        if (elapsedRealtime > (lastClickTime.get() ?: 0L)) {
            // Stores a deadline rather than the click time, so the check above only has to compare
            // the current time against it.
            lastClickTime.set(elapsedRealtime + 500L)
            fragment.run {
                val context = requireContext()
                // Throws IllegalArgumentException while the view model has no shop.
                val shop = requireNotNull(viewModel.shop)
                val coordinates = shop.location
                val shopLat = coordinates.latitude
                val shopTitle = shop.name
                val encodedTitle = URLEncoder.encode(shopTitle, "UTF-8")
                val shopLon = coordinates.longitude
                // The coordinates serve as both the centre and a labelled query; for example,
                // 55.7, 37.6 and the title Shop A give geo:55.7,37.6?q=55.7,37.6(Shop+A).
                val uri =
                    Uri.parse("geo:" + shopLat + "," + shopLon + "?q=" + shopLat + "," + shopLon + "(" + encodedTitle + ")")
                val nav = Intent(Intent.ACTION_VIEW, uri)
                // If no installed app handles geo URIs, a toast is shown instead of letting
                // startActivity throw ActivityNotFoundException.
                if (nav.resolveActivity(context.packageManager) != null) {
                    startActivity(nav)
                } else {
                    Toast.makeText(context, R.string.order_maps_app_not_found, Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }
}
