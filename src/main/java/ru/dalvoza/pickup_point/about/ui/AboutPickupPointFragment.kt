/*
 * Shows pickup point details in a bottom-sheet dialog, built from fragment arguments that small
 * property delegates read by key. The view model is created lazily from those arguments plus an
 * instance keeper, so the arguments must be set before Content first runs. Content renders the
 * view model's screen state and reacts to its one-shot labels. An address label opens an external
 * maps app. An exit label may publish a PickHere selection through the companion's result wrapper
 * and always dismisses the dialog.
 */
package ru.dalvoza.pickup_point.about.ui

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import java.net.URLEncoder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import pickup.PickupSelection
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.design.place.about.AboutPlaceScreen
import ru.dalvoza.domain.cart.CartProduct
import geo.GeoPoint as Location
import pickuppoint.ShortPickupPoint
import ru.dalvoza.pickup_point.about.di.AboutPickupPointInjector
import ru.dalvoza.pickup_point.about.presentation.AboutPickupPointViewModel
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.pridano.customer.R
import rxcompose.toDisposableEffectResult

class AboutPickupPointFragment() : ComposeBottomSheetDialogFragment() {

    private val pickupPoint by PickupPointArgument()
    private val location by LocationArgument()
    private val showMap by ShowMapArgument(default = false)
    private val cartProducts by CartProductsArgument()

    /**
     * The delegates re-read the arguments bundle on every access, so lazy fixes the four values at
     * the first use of viewModel. The instance keeper lets the view model outlive configuration
     * changes.
     */
    private val viewModel by lazy {
        AboutPickupPointInjector.component
            .viewModelFactory()
            .create(pickupPoint, location, showMap, cartProducts, instanceKeeper())
    }

    @Composable
    override fun Content() {
        val screenState by viewModel.screenStates.subscribeAsState()
        // Keying on viewModel subscribes once while the content is in composition.
        // toDisposableEffectResult disposes the subscription when it leaves, so labels stop
        // arriving after the sheet is gone.
        DisposableEffect(viewModel) {
            viewModel.labels
                .subscribe { label ->
                    when (label) {
                        is AboutPickupPointViewModel.Event.AddressChanged -> {
                            navigateToMaps(label.address, label.location)
                        }

                        is AboutPickupPointViewModel.Event.Exit -> {
                            // When pickedPoint is null, no result is set, but the dialog is still
                            // dismissed below.
                            label.pickedPoint?.let { pickedPoint ->
                                resultWrapper.setResult(
                                    fragment = this@AboutPickupPointFragment,
                                    result = PickupSelection.PickHere(
                                        pickupPoint = pickedPoint,
                                        deliveryDetails = label.deliveryDetails
                                    )
                                )
                            }
                            // Dismissal comes after setResult so that the selection is handed over
                            // before the fragment closes.
                            dismiss()
                        }
                    }
                }
                .toDisposableEffectResult()
        }

        AboutPlaceScreen(
            state = screenState,
            normalMarkerIconRes = R.drawable.ic_map_pin_cdek_unselected,
            selectedMarkerIconRes = R.drawable.ic_map_pin_cdek_selected
        )
    }

    private fun navigateToMaps(
        address: String,
        location: Location,
    ) {
        // The URI has the form latitude,longitude with the address as a label. For example,
        // latitude 55.75, longitude 37.61 and address "Main St 1" give
        // geo:55.75,37.61?q=55.75,37.61(Main+St+1), because URLEncoder encodes spaces as '+'.
        val uriLink = "geo:${location.latitude},${location.longitude}" +
            "?q=${location.latitude},${location.longitude}" +
            "(${URLEncoder.encode(address, "UTF-8")})"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriLink))
        // A null result means no installed activity handles the geo URI. Calling startActivity in
        // that case would throw, so a toast is shown instead.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(
                requireContext(),
                R.string.about_pickup_point_maps_app_not_found,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * A missing argument passes the type check, but the final cast of null to the non-null type
     * then fails.
     */
    private class PickupPointArgument : ReadOnlyProperty<Fragment, ShortPickupPoint> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): ShortPickupPoint {
            val value = thisRef.arguments?.get("ARG_PICKUP_POINT")
            if (value != null && value !is ShortPickupPoint) {
                throw ClassCastException("Property ARG_PICKUP_POINT has different class type")
            }
            return value as ShortPickupPoint
        }
    }

    /**
     * The location is optional: a missing key or a null bundle yields null rather than failing.
     */
    private class LocationArgument : ReadOnlyProperty<Fragment, Location?> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Location? {
            val value = thisRef.arguments?.get("ARG_LOCATION")
            if (value != null && value !is Location) {
                throw ClassCastException("Property ARG_LOCATION has different class type")
            }
            return value as Location?
        }
    }

    private class ShowMapArgument(
        private val default: Boolean
    ) : ReadOnlyProperty<Fragment, Boolean> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Boolean {
            // A null bundle or an absent key falls back to the default. A present value of another
            // type still throws.
            val value = thisRef.arguments?.get("ARG_SHOW_MAP") ?: default
            if (value !is Boolean) {
                throw ClassCastException("Property ARG_SHOW_MAP has different class type")
            }
            return value
        }
    }

    private class CartProductsArgument : ReadOnlyProperty<Fragment, List<CartProduct>> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): List<CartProduct> {
            val value = thisRef.arguments?.get("ARG_CART_PRODUCTS")
            // Only the List type is checked. Element types are erased, so wrong elements would
            // surface only where they are used. A missing argument fails at the non-null cast.
            if (value != null && value !is List<*>) {
                throw ClassCastException("Property ARG_CART_PRODUCTS has different class type")
            }
            return value as List<CartProduct>
        }
    }

    companion object {
        /**
         * The wrapper lives in the companion, so every instance shares the same result key string.
         */
        val resultWrapper = FragmentResultWrapper<PickupSelection>("ABOUT_PICKUP_POINT_RESULT")
    }
}
