/*
 * Hosts the delivery confirmation screen in a Compose fragment. Small delegates read the delivery,
 * the order and the full delivery list from fragment arguments. Those values feed the assisted
 * factory that builds the component on first use. Content renders the component's state and
 * collects its events. A close click calls onBackPressed, whose BackPressed event returns through
 * labels() and makes the router exit the screen.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.arkivanov.decompose.extensions.compose.jetpack.subscribeAsState
import com.arkivanov.essenty.instancekeeper.instanceKeeper
import kotlinx.coroutines.flow.collectLatest
import app.navigation.ExitScreen
import ru.dalvoza.customer.presentation.profile.order.details.confirm.di.ConfirmDeliveryInjector
import ru.dalvoza.customer.presentation.profile.order.details.confirm.presentation.ConfirmDeliveryComponent
import ru.dalvoza.domain.order.Order
import order.model.OrderDelivery
import ru.dalvoza.presentation.base.ComposeFragment
import ru.dalvoza.presentation.base.findRouter
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ConfirmDeliveryFragment : ComposeFragment() {

    /**
     * The delegate reads the arguments again on every access and does not cache the result.
     */
    private val delivery by DeliveryArgument<ConfirmDeliveryFragment, OrderDelivery>(this)
    private val order by OrderArgument<ConfirmDeliveryFragment, Order>(this)
    private val deliveries by DeliveriesArgument<ConfirmDeliveryFragment, List<OrderDelivery>>(this)

    /**
     * Lazy, so the component is built once, on its first access from Content.
     */
    private val viewModel: ConfirmDeliveryComponent by lazy {
        ConfirmDeliveryInjector.component.provideConfirm().create(
            delivery = delivery,
            order = order,
            deliveries = deliveries,
            instanceKeeper = instanceKeeper()
        )
    }

    @Composable
    override fun Content() {
        val screenState by viewModel.screenStates.subscribeAsState()

        // Keyed on viewModel, which the lazy delegate keeps stable, so collection starts once when
        // this enters composition, not on every recomposition.
        LaunchedEffect(viewModel) {
            // If a newer label arrives while one is still being handled, collectLatest cancels the
            // older handling.
            viewModel.labels().collectLatest { label ->
                when (label) {
                    ConfirmDeliveryComponent.Event.BackPressed -> {
                        findRouter().dispatch(ExitScreen)
                    }
                }
            }
        }

        ConfirmDeliveryScreen(
            onCloseClick = viewModel::onBackPressed,
            state = screenState
        )
    }

    class DeliveryArgument<T, V>(val fragment: Fragment) : ReadOnlyProperty<T, V> {
        override operator fun getValue(thisRef: T, property: KProperty<*>): V {
            // Missing arguments or a missing key give null. Null passes this check, but the
            // non-null cast below then throws.
            val value = fragment.arguments?.get("delivery")
            if (value != null && value !is OrderDelivery) {
                throw ClassCastException("Property delivery has different class type")
            }
            @Suppress("UNCHECKED_CAST")
            return value as OrderDelivery as V
        }
    }

    class OrderArgument<T, V>(val fragment: Fragment) : ReadOnlyProperty<T, V> {
        override operator fun getValue(thisRef: T, property: KProperty<*>): V {
            val value = fragment.arguments?.get("order")
            if (value != null && value !is Order) {
                throw ClassCastException("Property order has different class type")
            }
            @Suppress("UNCHECKED_CAST")
            return value as Order as V
        }
    }

    class DeliveriesArgument<T, V>(val fragment: Fragment) : ReadOnlyProperty<T, V> {
        override operator fun getValue(thisRef: T, property: KProperty<*>): V {
            val value = fragment.arguments?.get("all_deliveries")
            // Only the list type itself is checked. The element types are not verified before the
            // unchecked cast.
            if (value != null && value !is List<*>) {
                throw ClassCastException("Property all_deliveries has different class type")
            }
            @Suppress("UNCHECKED_CAST")
            return value as List<OrderDelivery> as V
        }
    }

    companion object
}
