/*
 * Hosts the cart screen as a fragment: a Compose UI draws state from a cart component, and that
 * component's one-shot events are turned into commands on the nearest router. Routers for other
 * features come from a service locator through property delegates, which look them up again on
 * every read. The component is built lazily, on first use, by either Content or the result
 * listener set up in onCreate. Shop-selection results come back through that listener and are fed
 * into the component's addToCart.
 */
package ru.dalvoza.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.navigation.ExitScreen
import app.navigation.PopToScreen
import app.navigation.ShowNamedCommand
import app.navigation.fragmentScreen
import auth.flow.AuthNavigator as CustomerAuthFlowRouter
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.collectLatest
import locator.ServiceLocatorHolder
import ru.dalvoza.CheckoutState
import ru.dalvoza.OrderRouter
import ru.dalvoza.ProductRouter
import ru.dalvoza.PromotionRouter
import ru.dalvoza.ShopsRouter
import ru.dalvoza.di.CartInjector
import ru.dalvoza.presentation.CartComponent
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import ru.dalvoza.presentation.base.navigation.notificator
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.applyDefaults
import ru.pridano.customer.R

class CartFragment : ComposeFragment() {

    /**
     * Built on first access from the injector's presentation factory and the fragment's instance
     * keeper, so the Compose content and the shop result listener share one instance.
     */
    private val viewModel: CartComponent by lazy {
        CartInjector.component.value.presentation.create(componentContext.instanceKeeper)
    }

    @Composable
    override fun Content() {
        // Reading state through the delegate recomposes CartScreen whenever the component's state
        // value changes.
        val state by viewModel.state.subscribeAsState()
        // Keyed on the lazy component, which never changes, so collection starts when Content
        // enters composition and is cancelled when it leaves. collectLatest cancels an unfinished
        // handler when a newer event arrives.
        LaunchedEffect(viewModel) {
            viewModel.events.collectLatest {
                when (it) {
                    is CartComponent.Event.Dismiss -> {
                        // Closes this screen on the current router.
                        findRouter().dispatch(ExitScreen)
                    }
                    is CartComponent.Event.PromoCodeInfoDialog -> {
                        // The promo info screen is shown with ShowNamedCommand, like the Back
                        // warning dialog, rather than with PopToScreen like the forward screens.
                        val screen = promotionRouter.createPromocodeInfoFragment(it.personalPromotion).fragmentScreen()
                        findRouter().dispatch(ShowNamedCommand(null, screen))
                    }
                    is CartComponent.Event.ProductClick -> {
                        // Every forward screen from the cart is pushed with PopToScreen(screen, false)
                        // on the current router.
                        findRouter().dispatch(
                            PopToScreen(
                                productRouter
                                    .productFragment(it.selectedSize, it.product)
                                    .fragmentScreen(),
                                false,
                            )
                        )
                    }
                    is CartComponent.Event.PickupProductClick -> {
                        // This variant takes only the cart. The pickup-now variant below also
                        // takes a shop id.
                        findRouter().dispatch(
                            PopToScreen(
                                orderRouter
                                    .newSelectPaymentMethodDefault(
                                        productsCart = it.productsCart,
                                    )
                                    .fragmentScreen(),
                                false,
                            )
                        )
                    }
                    is CartComponent.Event.PickupNowProductClick -> {
                        // Passes the chosen shop id and an empty product balance list along with
                        // the cart state.
                        findRouter().dispatch(
                            PopToScreen(
                                orderRouter
                                    .newSelectPaymentMethod(
                                        cartState = it.productsCart,
                                        shopId = it.shopId,
                                        productBalances = listOf(),
                                    )
                                    .fragmentScreen(),
                                false,
                            )
                        )
                    }
                    is CartComponent.Event.SelectShop -> {
                        // The shop picked here returns through the listener registered in
                        // onCreate, which adds the cart for that shop.
                        findRouter().dispatch(
                            PopToScreen(
                                shopsRouter
                                    .createSelectShopFragment(it.productsCart)
                                    .fragmentScreen(),
                                false,
                            )
                        )
                    }
                    is CartComponent.Event.ApplyPromoCode -> {
                        // Passes the cart view and the delivery type carried by the event.
                        findRouter().dispatch(
                            PopToScreen(
                                promotionRouter
                                    .createApplyPromoCodeFragment(
                                        it.productsCartView,
                                        it.deliveryType
                                    )
                                    .fragmentScreen(),
                                false,
                            )
                        )
                    }
                    is CartComponent.Event.AuthClick -> {
                        // Hands the current router and the event's resultAction to the auth flow
                        // router.
                        customerAuthFlowRouter
                            .openAuthFlow(findRouter(), true, it.resultAction)
                    }
                    is CartComponent.Event.Retry -> {
                        // Retry does no local reload. It asks the notificator to switch to the tab
                        // keyed "CATALOG_GROUPS".
                        notificator.switchTabDefault("CATALOG_GROUPS")
                    }
                    is CartComponent.Event.Back -> {
                        // Gets the router before the dialog is built, then shows the dialog with
                        // ShowNamedCommand.
                        val router = findRouter()
                        val dialog = AlertBottomSheetFragment()
                        // The dialog is set up through companion setters: warning title,
                        // cart-changed message and a single OK button. applyDefaults is called
                        // last.
                        with(AlertBottomSheetFragment) {
                            setTitle(dialog, getString(R.string.dialog_warning))
                            setMessage(dialog, getString(R.string.select_delivery_type_cart_changed))
                            setPositiveButtonText(dialog, getString(R.string.dialog_ok))
                            setSingleButton(dialog)
                            dialog.applyDefaults()
                        }

                        router.dispatch(ShowNamedCommand(null, dialog.fragmentScreen()))
                    }
                }
            }
        }
        CartScreen(state = state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so results from the shop selection screen reach this fragment.
        // Only a successful checkout state is acted on, and it is added with the selected shop's
        // id. Every other result is ignored.
        shopsRouter.registerResultListener(this) { result ->
            when (result) {
                is CheckoutState.CheckoutStateSuccess -> {
                    viewModel.addToCart(result.productsCart, result.selectedShop.id)
                }
                else -> {}
            }
        }
    }

    /**
     * Each read goes through the resolver's getValue and calls the locator again. Nothing is
     * cached in the fragment.
     */
    private val customerAuthFlowRouter: CustomerAuthFlowRouter by CustomerAuthFlowRouterResolver

    private val promotionRouter: PromotionRouter by PromotionRouterResolver

    private val productRouter: ProductRouter by ProductRouterResolver

    private val shopsRouter: ShopsRouter by ShopsRouterResolver

    private val orderRouter: OrderRouter by OrderRouterResolver

    /**
     * Stateless resolver: thisRef and property are ignored, and the router is looked up by its
     * class. The other resolvers below work the same way for their own router types.
     */
    private object CustomerAuthFlowRouterResolver : ReadOnlyProperty<Any?, CustomerAuthFlowRouter> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) =
            ServiceLocatorHolder.locator.get(CustomerAuthFlowRouter::class.java)
    }

    private object PromotionRouterResolver : ReadOnlyProperty<Any?, PromotionRouter> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) =
            ServiceLocatorHolder.locator.get(PromotionRouter::class.java)
    }

    private object ProductRouterResolver : ReadOnlyProperty<Any?, ProductRouter> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) =
            ServiceLocatorHolder.locator.get(ProductRouter::class.java)
    }

    private object ShopsRouterResolver : ReadOnlyProperty<Any?, ShopsRouter> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) =
            ServiceLocatorHolder.locator.get(ShopsRouter::class.java)
    }

    private object OrderRouterResolver : ReadOnlyProperty<Any?, OrderRouter> {
        override fun getValue(thisRef: Any?, property: KProperty<*>) =
            ServiceLocatorHolder.locator.get(OrderRouter::class.java)
    }

    companion object
}
