/*
 * Shows the delivery-address picker for an order as a Compose screen, backed by a view model built
 * lazily from the cart passed in the fragment arguments. Content renders the view model's screen
 * states and listens to its labels for one-off events. Retry just closes the screen, while
 * OnResult and AddAddress first publish a DeliveryAddressResult through the companion wrapper and
 * then close it.
 */
package ru.dalvoza.order.payment.changeaddress.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource

import app.navigation.ExitScreen

import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState

import rxcompose.toDisposableEffectResult

import ru.dalvoza.core.fragment.result.FragmentResultWrapper
import ru.dalvoza.order.payment.changeaddress.di.ChangeAddressInjector
import ru.dalvoza.order.payment.changeaddress.presentation.ChangeAddressViewModel
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.model.CartState as ProductsCartView
import ru.dalvoza.presentation.model.toDomainCart
import ru.pridano.customer.R

import com.arkivanov.essenty.instancekeeper.instanceKeeper

/**
 * Экран выбора адреса доставки в заказе.
 */
internal class ChangeAddressFragment : ComposeFragment() {

    /**
     * Created on first access from Content, so the arguments must already be set; instanceKeeper
     * ties the view model's state to this fragment's keeper.
     */
    private val viewModel by lazy {
        // Корзина передаётся во фрагмент через аргументы
        val cart = arguments?.get("cart")
        // A cart of another type fails here with an explicit message; a missing cart gets past
        // this check and reaches the cast below.
        if (cart != null && cart !is ProductsCartView) {
            throw ClassCastException("Property cart has different class type")
        }
        ChangeAddressInjector.component
            .value
            .factory()
            .create(
                cart = (cart as ProductsCartView).toDomainCart(),
                instanceKeeper = instanceKeeper()
            )
    }

    @Composable
    override fun Content() {
        val states by viewModel.screenStates.subscribeAsState()

        // Keyed on viewModel, so there is one label subscription per view model, and it is
        // disposed when Content leaves composition.
        DisposableEffect(viewModel) {
            viewModel.labels
                .subscribe {
                    when (it) {
                        is ChangeAddressViewModel.Event.Retry -> findRouter().dispatch(ExitScreen)
                        is ChangeAddressViewModel.Event.OnResult -> {
                            // The result is stored before ExitScreen is dispatched, so it is
                            // already set when this screen is left.
                            deliveryAddressResult.setResult(
                                this@ChangeAddressFragment,
                                DeliveryAddressResult(
                                    DeliveryAddressResult.Result.OnDeliveryAddress(
                                        deliveryAddress = it.deliveryAddress,
                                        deliveryDateDetails = it.deliveryDateDetails
                                    )
                                )
                            )
                            findRouter().dispatch(ExitScreen)
                        }
                        is ChangeAddressViewModel.Event.AddAddress -> {
                            deliveryAddressResult.setResult(
                                this@ChangeAddressFragment,
                                DeliveryAddressResult(DeliveryAddressResult.Result.AddressAdded)
                            )
                            findRouter().dispatch(ExitScreen)
                        }
                    }
                }
                .toDisposableEffectResult()
        }

        // Back presses go to the view model's retry instead of dispatching ExitScreen here.
        ChangeAddressScreen(
            onBackPressed = viewModel::retry,
            title = stringResource(R.string.select_delivery_choose_address_title),
            states = states
        )
    }

    companion object {
        /**
         * A single companion wrapper with a fixed key, so every instance reports under the same
         * key.
         */
        val deliveryAddressResult = FragmentResultWrapper<DeliveryAddressResult>(
            key = "delivery_address_result"
        )
    }
}
