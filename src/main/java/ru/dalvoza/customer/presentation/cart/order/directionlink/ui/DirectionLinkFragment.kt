/*
 * Hosts the direction-link screen. It reads its source from the fragment arguments, builds the
 * view model on first use, renders its states and turns its news into navigation. Back presses go
 * to the view model and always count as consumed. A SelectDelivery event closes this screen and
 * then moves to the payment method screen, while Loaded only closes it.
 */
package ru.dalvoza.customer.presentation.cart.order.directionlink.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.holder.InstanceHolder
import rxcompose.toDisposableEffectResult
import locator.ServiceLocatorHolder
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.OrderRouter
import ru.dalvoza.customer.presentation.cart.order.directionlink.domain.DirectionLinkStore
import ru.dalvoza.customer.presentation.cart.order.directionlink.presentation.DirectionLinkSource
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.BackPressHandler

internal class DirectionLinkFragment : ComposeFragment(), BackPressHandler {

    /**
     * The arguments are read again on each access, but the view model reads the source only once,
     * when it is created.
     */
    private val source by SourceDelegate(this)
    /**
     * Looked up in the service locator on every access.
     */
    private val orderRouter by OrderRouterDelegate

    private val
        /**
         * Created lazily so the arguments and instance keeper exist by then; this throws if the
         * instance holder is still null.
         */
        viewModel by lazy {
        requireNotNull(InstanceHolder.instance).directionLinkFactory.get().create(
            instanceKeeper = instanceKeeper(),
            source = source,
        )
    }

    override fun consumeBackPress(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    @Composable
    override fun Content() {
        val state by viewModel.states.subscribeAsState()
        // The effect is keyed on the view model, so there is one subscription per view model and
        // it lasts as long as the effect.
        DisposableEffect(viewModel) {
            viewModel.news
                .subscribe {
                    when (it) {
                        is DirectionLinkStore.Action.SelectDelivery -> {
                            // This screen is exited first, then navigation pops to a newly built
                            // payment method screen that uses the event's cart, shop and single
                            // product balance.
                            findRouter().dispatch(ExitScreen)
                            findRouter().dispatch(
                                PopToScreen(
                                    orderRouter.newSelectPaymentMethod(
                                        cartState = it.productsCart,
                                        shopId = it.shopId,
                                        productBalances = listOf(it.productBalance)
                                    ).fragmentScreen(),
                                    false
                                )
                            )
                        }
                        is DirectionLinkStore.Action.Loaded -> {
                            findRouter().dispatch(ExitScreen)
                        }
                    }
                }
                .toDisposableEffectResult()
        }
        DirectionLinkScreen(state = state)
    }

    class SourceDelegate(
        private val fragment: Fragment,
    ) : ReadOnlyProperty<DirectionLinkFragment, DirectionLinkSource> {

        override fun getValue(
            thisRef: DirectionLinkFragment,
            property: KProperty<*>
        ): DirectionLinkSource {
            // Only a DirectionLinkSource passes; a missing argument gets past this check but makes
            // the cast below throw.
            val value = fragment.arguments?.get("source")
            if (value != null && value !is DirectionLinkSource) {
                throw ClassCastException("Property source has different class type")
            }
            return value as DirectionLinkSource
        }
    }

    object OrderRouterDelegate : ReadOnlyProperty<DirectionLinkFragment, OrderRouter> {

        override fun getValue(
            thisRef: DirectionLinkFragment,
            property: KProperty<*>
        ): OrderRouter {
            return ServiceLocatorHolder.locator.get(
                OrderRouter::class.java
            )
        }
    }

    companion object
}
