/*
 * bind looks up each child by id once and keeps it in a field, so the fragment reads its views
 * without further lookups, and every field is set once bind returns.
 */
package ru.dalvoza.address_chooser.databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.yandex.mapkit.mapview.MapView
import ru.pridano.customer.R

/** The views of layout fragment_address_map (the address chooser's map: the map, its status and buttons). */
class FragmentAddressMapBinding private constructor(
    private val rootView: ConstraintLayout,
    val mvMap: MapView,
    val vMapOverlay: View,
    val tvCurrentStatus: TextView,
    val tvChangeCurrentAddress: TextView,
    val btnAccept: Button,
    val btnMyLocation: Button,
    val btnZoomPlus: Button,
    val btnZoomMinus: Button,
    val pvLoader: ProgressBar,
    val groupUi: Group,
) : ViewBinding {
    /**
     * Returns the root typed as ConstraintLayout, narrower than the View the interface asks for.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The root must be a ConstraintLayout or the cast throws ClassCastException, and
         * requireViewById throws IllegalArgumentException for any id absent from the inflated
         * layout, so bind fails at once instead of leaving a field unset.
         */
        @JvmStatic
        fun bind(rootView: View) = FragmentAddressMapBinding(
            rootView as ConstraintLayout,
            ViewCompat.requireViewById(rootView, R.id.mvMap),
            ViewCompat.requireViewById(rootView, R.id.vMapOverlay),
            ViewCompat.requireViewById(rootView, R.id.tvCurrentStatus),
            ViewCompat.requireViewById(rootView, R.id.tvChangeCurrentAddress),
            ViewCompat.requireViewById(rootView, R.id.btnAccept),
            ViewCompat.requireViewById(rootView, R.id.btnMyLocation),
            ViewCompat.requireViewById(rootView, R.id.btnZoomPlus),
            ViewCompat.requireViewById(rootView, R.id.btnZoomMinus),
            ViewCompat.requireViewById(rootView, R.id.pvLoader),
            ViewCompat.requireViewById(rootView, R.id.groupUi),
        )
    }
}
