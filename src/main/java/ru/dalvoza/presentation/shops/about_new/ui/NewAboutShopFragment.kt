/*
 * Shows a shop's details as a Compose bottom sheet and reports the user's choice back to the
 * caller. Factory.create packs every input into the arguments Bundle, and the view model is built
 * lazily from those arguments when Content first reads it. Content renders each state with
 * AboutPlaceScreen and handles view model labels. An Exit label posts an optional PickHere result
 * through aboutShopResult and closes the sheet, while ShowOnMap opens an external maps app.
 * onCreateDialog reads the expandFully argument to decide whether the sheet opens at full height.
 */
package ru.dalvoza.presentation.shops.about_new.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import rxcompose.toDisposableEffectResult
import geo.GeoPoint
import java.net.URLEncoder
import kotlin.reflect.KProperty
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.design.place.about.AboutPlaceScreen
import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.presentation.shops.about_new.di.NewAboutShopInjector
import ru.dalvoza.presentation.shops.about_new.presentation.AboutShopComponent.Output as Label
import ru.pridano.customer.R

class NewAboutShopFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Read from the arguments each time it is accessed, falling back to false when the key is
     * absent.
     */
    private val expandFully by ExpandFullyDelegate(this, false)

    /**
     * Built lazily on first use, after the arguments are set and the instance keeper is
     * available; the shop argument is required and a missing one fails the cast.
     */
    private val viewModel by lazy {
        NewAboutShopInjector.component.value.state.create(
            shop = readArgument<Shop>(ARG_SHOP) as Shop,
            location = readArgument<GeoPoint>(ARG_LOCATION),
            deliveryDate = readArgument<DeliveryDateOption>(ARG_DELIVERY_DATE),
            showMap = readArgument<Boolean>(ARG_SHOW_MAP, false) as Boolean,
            showSelectShopButton = readArgument<Boolean>(ARG_SHOW_SELECT_SHOP_BUTTON, false) as Boolean,
            instanceKeeper = instanceKeeper()
        )
    }

    // Reads a fragment argument, falling back to the default and failing on an unexpected type.
    private inline fun <reified T> readArgument(key: String, defaultValue: T? = null): T? {
        // A missing key and a stored null both give the default.
        val value = arguments?.get(key) ?: defaultValue
        // The `is T` check is possible only because T is reified, and null skips it, so optional
        // arguments come back as null.
        if (value != null && value !is T) {
            throw ClassCastException("Property $key has different class type")
        }
        return value as T?
    }

    @Composable
    override fun Content() {
        val state by viewModel.states().subscribeAsState()
        // Keyed on viewModel so the label subscription is made once, and it is passed to
        // toDisposableEffectResult so it is tied to this effect's lifetime.
        DisposableEffect(viewModel) {
            viewModel.labels().subscribe { label ->
                when (label) {
                    is Label.Exit -> {
                        // A null pickedShop sets no result and only closes the sheet, and any
                        // result is set before dismiss().
                        label.pickedShop?.let { shop ->
                            aboutShopResult.setResult(this@NewAboutShopFragment, AboutShopResult.PickHere(shop))
                        }
                        dismiss()
                    }
                    is Label.ShowOnMap -> {
                        val context = requireContext()
                        val location = label.location
                        val lat = location.latitude
                        // Encoding keeps spaces and parentheses in the address from breaking the
                        // URI, for example "Main St (1)" becomes "Main+St+%281%29".
                        val addressLabel = URLEncoder.encode(label.address, "UTF-8")
                        val lng = location.longitude
                        // For lat 55.75, lng 37.61 and label "Shop" this builds
                        // "geo:55.75,37.61?q=55.75,37.61(Shop)", a pin at those coordinates with
                        // the label.
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("geo:$lat,$lng?q=$lat,$lng($addressLabel)")
                        )

                        // If no installed app can handle the intent, a toast is shown instead of
                        // calling startActivity, which would throw ActivityNotFoundException.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            startActivity(intent)
                        } else {
                            Toast.makeText(
                                context,
                                R.string.about_shop_maps_app_not_found,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }.toDisposableEffectResult()
        }


        AboutPlaceScreen(
            state = state
        )
    }


    /**
     * The cast assumes the base class builds a BottomSheetDialog and throws otherwise.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            if (expandFully) behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    /**
     * The argument is not cached, so each getValue call reads the Bundle again, and any
     * non-Boolean value throws.
     */
    private class ExpandFullyDelegate(
        private val fragment: Fragment,
        private val defaultValue: Boolean
    ) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            val value = fragment.arguments?.get(ARG_EXPAND_FULLY) ?: defaultValue
            if (value !is Boolean) {
                throw ClassCastException("Property ARG_EXPAND_FULLY has different class type")
            }
            return value
        }
    }

    companion object Factory {
        private const val ARG_SHOP = "ARG_SHOP"
        private const val ARG_LOCATION = "ARG_LOCATION"
        private const val ARG_DELIVERY_DATE = "ARG_DELIVERY_DATE"
        private const val ARG_SHOW_MAP = "ARG_SHOW_MAP"
        private const val ARG_SHOW_SELECT_SHOP_BUTTON = "ARG_SHOW_SELECT_SHOP_BUTTON"
        private const val ARG_EXPAND_FULLY = "ARG_EXPAND_FULLY"

        /**
         * The result key is shared, so a caller listens through this same wrapper to receive
         * PickHere.
         */
        val aboutShopResult = FragmentResultWrapper<AboutShopResult>("ABOUT_SHOP_RESULT")

        fun create(
            shop: Shop,
            location: GeoPoint?,
            deliveryDate: DeliveryDateOption?,
            showMap: Boolean,
            showSelectShopButton: Boolean,
            expandFully: Boolean
        ): NewAboutShopFragment =
            NewAboutShopFragment().apply {
                // On a fresh fragment arguments is null, so a new Bundle is created here.
                arguments = (arguments ?: Bundle()).apply {
                    putParcelable(ARG_SHOP, shop)
                    // A null location or deliveryDate is stored as null and read back as null by
                    // readArgument.
                    putParcelable(ARG_LOCATION, location)
                    putParcelable(ARG_DELIVERY_DATE, deliveryDate)
                    putBoolean(ARG_SHOW_MAP, showMap)
                    putBoolean(ARG_SHOW_SELECT_SHOP_BUTTON, showSelectShopButton)
                    putBoolean(ARG_EXPAND_FULLY, expandFully)
                }
            }
    }

}
