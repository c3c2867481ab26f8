/*
 * Hosts the pickup point screen in Compose, driven by a view model that the injector creates with
 * this fragment's instance keeper. While Content is composed, it handles the view model's labels.
 * Exit stores a selection result and leaves the screen. Focus labels go into a shared flow that
 * the screen reads. Selection opens a details dialog with the cart products taken from this
 * fragment's arguments. The dialog's PickHere result, listened for from onCreate, is handed back
 * to the view model's exit.
 */
package ru.dalvoza.pickup_point.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableSharedFlow
import app.navigation.ExitScreen
import pickup.PickupSelection
import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.pickup_point.about.ui.AboutPickupPointFragment
import ru.dalvoza.pickup_point.di.PickupPointInjector
import ru.dalvoza.pickup_point.presentation.PickupPointViewModel.Intent as Label
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.map.compose.FocusRequest
import rxcompose.toDisposableEffectResult

class PickupPointFragment : ComposeFragment() {

    /**
     * Kept as a field so that the delegated property below can use it.
     */
    private val cartProductsDelegate = CartProductsDelegate(this)

    /**
     * Delegated read: each access calls getValue, so the arguments are read afresh every time, not
     * cached.
     */
    private val cartProducts by cartProductsDelegate

    /**
     * Lazy, so the injector and instance keeper are first touched when Content reads the view
     * model.
     */
    private val viewModel by lazy {
        PickupPointInjector
            .component
            .pickupPointProvider
            .create(instanceKeeper())
    }

    /**
     * With no replay and one extra buffer slot, tryEmit can queue one request ahead of a slow
     * collector. If that slot is full, the request is dropped. With no collector, the request is
     * discarded.
     */
    private val events = MutableSharedFlow<FocusRequest>(
        extraBufferCapacity = 1
    )

    // Reads the cart products passed in the fragment arguments
    class CartProductsDelegate(private val fragment: Fragment) : ReadOnlyProperty<Any?, List<CartProduct>> {
        // If the arguments or the key are absent, value is null and the cast below to a non-null
        // List throws. Element types are never checked.
        override fun getValue(thisRef: Any?, property: KProperty<*>): List<CartProduct> {
            val value = fragment.arguments?.get("ARG_CART_PRODUCTS")
            // Only a non-null value that is not a List gets this explicit error.
            if (value != null && value !is List<*>) {
                throw ClassCastException("Property ARG_CART_PRODUCTS has different class type")
            }
            @Suppress("UNCHECKED_CAST")
            return value as List<CartProduct>
        }
    }

    @Composable
    override fun Content() {
        // Turns the view model's state value into Compose state, so each new screen state
        // recomposes this content.
        val state by viewModel.screenStates.subscribeAsState()

        // Keyed on the view model, so the labels subscription is made once and only redone if the
        // view model instance changes.
        DisposableEffect(viewModel) {
            viewModel.labels.let {
                val disposable = it.subscribe { label ->
                    when (label) {
                        is Label.Exit -> {
                            // A result is stored only when a pickup point is present; the screen
                            // exits either way.
                            label.pickupPoint?.let { pickupPoint ->
                                resultWrapper.setResult(
                                    this@PickupPointFragment,
                                    PickupSelection.PickHere(
                                        pickupPoint = pickupPoint,
                                        deliveryDetails = label.deliveryDateDetails
                                    )
                                )
                            }
                            findRouter().dispatch(ExitScreen)
                        }

                        is Label.FocusOnPointIntent -> {
                            // tryEmit is used because this callback cannot suspend; its boolean
                            // return is ignored.
                            events.tryEmit(
                                FocusRequest.FocusPointAnimated(
                                    label.point,
                                    label.zoom,
                                    false
                                )
                            )
                        }

                        is Label.SelectPointIntent -> {
                            // Reading here means missing or malformed arguments fail only when a
                            // point is selected.
                            val products = cartProducts
                            val aboutFragment = AboutPickupPointFragment()
                            // A freshly built fragment normally has no arguments, so a new Bundle
                            // is made.
                            val arguments = aboutFragment.arguments ?: Bundle()
                            arguments.putParcelable("ARG_PICKUP_POINT", label.pickupPoint)
                            arguments.putParcelable("ARG_LOCATION", null)
                            arguments.putBoolean("ARG_SHOW_MAP", false)
                            // Copied into an ArrayList because putParcelableArrayList accepts only
                            // that type.
                            arguments.putParcelableArrayList("ARG_CART_PRODUCTS", ArrayList(products))
                            aboutFragment.arguments = arguments
                            aboutFragment.show(parentFragmentManager, null)
                        }
                    }
                }
                // Disposing the effect disposes the label subscription, so no labels arrive after
                // leaving composition.
                disposable.toDisposableEffectResult()
            }
        }

        // The screen gets the close callback, the focus request flow and the latest state.
        PickupPointScreen(
            viewModel::close,
            events,
            state
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so the dialog's result reaches this fragment. Only PickHere is
        // acted on; any other selection is ignored.
        AboutPickupPointFragment.resultWrapper.setListener(this) { result ->
            when (result) {
                is PickupSelection.PickHere -> {
                    viewModel.exit(
                        result.pickupPoint,
                        result.deliveryDetails
                    )
                }

                else -> {}
            }
        }
    }

    companion object {
        /**
         * Shared by all instances under one key; it carries this screen's selection to whoever
         * listens for it.
         */
        val resultWrapper = FragmentResultWrapper<PickupSelection>(
            "pickup_point"
        )
    }
}
