/*
 * Builds the change-address view model through the same factories the injector uses, over
 * proxy-backed order and cart sources. Addresses come from previous orders. Each one is checked
 * against the cart's delivery details, and only "Lenina 1" has a delivery slot. Tests wait for the
 * Ready state, act on it through its callbacks, and read the resulting events from the labels
 * stream.
 */
package ru.dalvoza.order.payment.changeaddress.presentation

import android.os.Looper
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import delivery2.DeliveryAddress
import delivery2.DeliverySlot
import io.reactivex.Single
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.idleUntil
import ru.dalvoza.domain.cart.CartAddressUseCaseFactory
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.order.Address
import ru.dalvoza.domain.order.GetMyDeliveryAddressesUseCaseProvider
import ru.dalvoza.domain.order.GetMyOrdersUseCaseProvider
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDataSource
import ru.dalvoza.domain.order.OrderDeliveryType
import ru.dalvoza.domain.order.Recipient
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressUseCaseDependencies
import ru.dalvoza.order.payment.changeaddress.domain.ChangeAddressUseCaseFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChangeAddressViewModelTest {

    /**
     * The proxy passes an empty array when a method has no parameters, so answers can index args
     * freely.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Order with the given id and delivery address name. The other fields are fixed values that
     * the screen's logic does not read here.
     */
    private fun order(id: String, address: String) = Order(
        id, "N-$id", LocalDateTime.of(2026, 1, 1, 10, 0), null, Recipient("+70000000000", "Ann", "a@b.c"),
        null, null, emptyList(), Order.State.NEW, "", OrderDeliveryType.DELIVERY,
        DeliveryAddress(Address(address), app.model.address.Address("", "", "", "")), emptySet(), null,
        emptyList(), null, 100.0, 100.0, 0.0, null, "", "", "",
    )

    /**
     * Empty cart; its contents do not affect which addresses are deliverable here.
     */
    private val cart = ProductsCart(0.0, 0.0, 0.0, 0.0, 0, "", emptyList(), emptyList(), emptyList(), emptyList(), emptyMap(), emptyMap(), false)
    /**
     * The only delivery slot, priced 300.0, which must reach the result for "Lenina 1".
     */
    private val slot = DeliverySlot(LocalDateTime.of(2026, 1, 3, 0, 0), 300.0)

    /** The screen's view model as ChangeAddressInjector builds it, over the orders' and the cart's sources. */
    private fun viewModel(orders: List<Order>): ChangeAddressViewModelImpl {
        // getDeliveryEstimate returns the given orders; every other order-source call returns
        // null.
        val orderSource = fake<OrderDataSource> { name, _ -> if (name == "getDeliveryEstimate") Single.just(orders) else null }
        // Delivery details succeed only for "Lenina 1". Any other address gets an error, which
        // must show up as unavailable rather than failing the whole list.
        val cartSource = fake<CartService> { name, args ->
            if (name != "getDeliveryDetails") null
            else if (args[0] == "Lenina 1") Single.just(slot)
            else Single.error<DeliverySlot>(IllegalStateException("no delivery to ${args[0]}"))
        }
        // One RxSchedulers instance is shared by the use cases and the presentation layer.
        val schedulers = RxSchedulers()
        val storeFactory = ChangeAddressUseCaseFactory(
            ChangeAddressUseCaseDependencies(
                Provider { schedulers },
                GetMyDeliveryAddressesUseCaseProvider(GetMyOrdersUseCaseProvider { orderSource }),
                CartAddressUseCaseFactory { cartSource },
                Provider { DefaultStoreFactory() },
            )
        )
        return ChangeAddressPresenterFactory(
            ChangeAddressPresentationDependencies(
                Provider { storeFactory },
                Provider { ResourceManager(RuntimeEnvironment.getApplication()) },
                Provider { schedulers },
            )
        ).create(cart, InstanceKeeperDispatcher())
    }

    @Test
    fun addressesShowWhetherTheCartCanBeDeliveredThereAndTheChosenOneGoesBack() {
        val viewModel = viewModel(listOf(order("1", "Lenina 1"), order("2", "Mira 5")))
        // Subscribes to labels before any click, so that no event is lost.
        val events = viewModel.labels.test()

        // Polls until loading finishes; 100 bounds the wait.
        idleUntil(100) { viewModel.screenStates.value is ChangeAddressState.Ready }
        val ready = viewModel.screenStates.value as ChangeAddressState.Ready

        // The order of the addresses follows the order of the orders, and availability follows the
        // cart service's answer for each.
        assertEquals(listOf("Lenina 1" to true, "Mira 5" to false), ready.addressDetails.map { it.address.address.name to it.isAvailable })
        // Clicks "Lenina 1", the deliverable address.
        ready.onAddressClick(ready.addressDetails.first())
        shadowOf(Looper.getMainLooper()).idle()
        val chosen = events.values().single() as ChangeAddressViewModel.Event.OnResult
        assertEquals("Lenina 1", chosen.deliveryAddress.address.name)
        // The result carries the slot's price.
        assertEquals(300.0, chosen.deliveryDateDetails!!.price, 0.0)
    }

    @Test
    fun withoutAnyAddressTheListStaysAndOffersToAddOne() {
        val viewModel = viewModel(emptyList())
        val events = viewModel.labels.test()

        idleUntil(100) { viewModel.screenStates.value is ChangeAddressState.Ready }
        val ready = viewModel.screenStates.value as ChangeAddressState.Ready
        // With no orders, the list is empty but the state still becomes Ready.
        assertEquals(emptyList<Any>(), ready.addressDetails)
        ready.onAddAddress()
        shadowOf(Looper.getMainLooper()).idle()

        // Adding an address sends exactly one AddAddress event and nothing else.
        assertEquals(listOf(ChangeAddressViewModel.Event.AddAddress), events.values())
    }
}
