/*
 * Bottom-sheet dialog for prolonging the Order passed in its arguments. Content subscribes to the
 * component's screen states and renders ProlongScreen with the latest model. HandleLabels closes
 * the sheet once the order is prolonged, or opens the payment screen. The component is built
 * lazily on first use, with the fragment's instance keeper, so its store lives as long as that
 * keeper.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.ui

import app.navigation.startFlagged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue

import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.arkivanov.essenty.instancekeeper.instanceKeeper

import locator.ServiceLocatorHolder

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import ru.dalvoza.OrderRouter
import ru.dalvoza.customer.presentation.profile.order.details.prolong.di.ProlongInjector
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStore
import ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation.ProlongComponent
import ru.dalvoza.domain.order.Order
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment
import ru.dalvoza.presentation.base.findRouter

import androidx.fragment.app.Fragment

class ProlongFragment : ComposeBottomSheetDialogFragment() {

    companion object {
    }

    /**
     * Each read goes back to the fragment arguments through OrderArgument; it is read once, when
     * viewModel is first built.
     */
    private val orderView by OrderArgument()

    private val viewModel: ProlongComponent by lazy {
        ProlongInjector
            .component
            .details
            .create(orderView, instanceKeeper())
    }

    private val orderRouter by RouterLookup

    @Composable
    override fun Content() {
        val model by viewModel.screenStates.subscribeAsState()
        HandleLabels()
        ProlongScreen(model)
    }

    @Composable
    fun HandleLabels() = LaunchedEffect(viewModel) {
        // Keyed on the lazy viewModel, which never changes, so collection starts once when the
        // effect enters composition and stops when it leaves; any other label is ignored.
        viewModel.labels.collect { label ->
            when (label) {
                is ProlongStore.Label.OrderProlonged -> dismiss()
                is ProlongStore.Label.OnPayment -> orderRouter.paymentScreen(label.paymentInfo)
                        .startFlagged(false, findRouter())
                else -> {}
            }
        }
    }

    private class OrderArgument : ReadOnlyProperty<Fragment, Order> {

        override fun getValue(
            fragment: Fragment,
            property: KProperty<*>
        ): Order {
            val value = fragment.arguments?.get("order")
            // A value of another type fails here with a clear message; a missing argument fails at
            // the cast below instead, since null cannot become a non-null Order.
            if (value != null && value !is Order) {
                throw ClassCastException("Property order has different class type")
            }
            return value as Order
        }
    }

    private object RouterLookup : ReadOnlyProperty<Fragment, OrderRouter> {

        /**
         * Resolved from the service locator on every read, so once per payment label handled.
         */
        override fun getValue(
            fragment: Fragment,
            property: KProperty<*>
        ): OrderRouter = ServiceLocatorHolder.locator.get(OrderRouter::class.java)
    }
}
