/*
 * Exercises the store made by ConfirmDeliveryStoreFactory against a reflective OrderDataSource
 * proxy. The proxy serves the current deliveries list and records every id passed to
 * fetchOrderStatus. Each test builds the store with store(), which also calls init. After every
 * step it drains the Robolectric main looper with idle(), so posted work finishes before state is
 * read. Confirming leads to Complete or Error, Cancel goes from Error back to Ready, and Refresh
 * re-reads the deliveries, so reassigning the list between steps changes the outcome.
 */
package ru.dalvoza.customer.presentation.profile.order.details.confirm.domain

import android.os.Looper
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import delivery2.DeliveryAddress
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.LocalDate
import order.model.OrderDataHolder
import order.model.OrderDelivery
import order.model.StateDisplay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStore.Intent2
import ru.dalvoza.customer.presentation.profile.order.details.confirm.domain.ConfirmDeliveryStore.State
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.order.Address
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDataSource
import ru.dalvoza.domain.order.OrderDeliveryType
import ru.dalvoza.domain.order.Recipient
import ru.dalvoza.domain.order.delivery.DeliveryAction
import ru.dalvoza.domain.order.delivery.DeliveryState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfirmDeliveryStoreTest {

    /**
     * Makes a DELIVERED delivery whose actions hold CONFIRM only when confirmable is true; every
     * other argument is fixed.
     */
    private fun delivery(id: String, confirmable: Boolean) = OrderDelivery(
        id, DeliveryState.DELIVERED, StateDisplay("", StateDisplay.Color2("")), emptyList(), "courier",
        DeliveryAddress(Address("street"), app.model.address.Address("", "", "", "")), LocalDate.of(2026, 1, 2),
        null, null, emptyList(), null, null, null, if (confirmable) listOf(DeliveryAction.CONFIRM) else emptyList(),
    )

    private val order = Order(
        "o1", "N-1", LocalDateTime.of(2026, 1, 1, 10, 0), null, Recipient("+70000000000", "Ann", "a@b.c"),
        null, null, emptyList(), Order.State.NEW, "Курьер", OrderDeliveryType.DELIVERY,
        DeliveryAddress(Address("street"), app.model.address.Address("", "", "", "")), emptySet(), null,
        emptyList(), null, 100.0, 100.0, 0.0, null, "", "", "",
    )

    /**
     * d1 lacks CONFIRM while d2 and d3 have it, so the store opens on d2, and d3 is still
     * confirmable after d2 is confirmed.
     */
    private var deliveries = listOf(delivery("d1", false), delivery("d2", true), delivery("d3", true))
    /**
     * When true, fetchOrderStatus answers Result2.Error carrying the message "server".
     */
    private var statusFails = false
    private val confirmed = mutableListOf<String>()

    /**
     * Only getDeliveryOptions and fetchOrderStatus are answered; any other call throws with the
     * method name. The lambda reads deliveries and statusFails on each call, so later
     * reassignments change its answers.
     */
    private val orders = Proxy.newProxyInstance(OrderDataSource::class.java.classLoader, arrayOf(OrderDataSource::class.java)) { _, method, args ->
        when (method.name) {
            "getDeliveryOptions" -> Single.just(deliveries)
            "fetchOrderStatus" -> {
                // The first argument is taken as the delivery id and recorded before the result is
                // chosen, so failed calls are recorded too.
                confirmed += args[0] as String
                if (statusFails) Result2.Error(IllegalStateException("server")) else Result2.Success(Unit)
            }
            else -> error(method.name)
        }
    } as OrderDataSource

    /**
     * The initial delivery is the first one carrying CONFIRM (d2 with the default list); first
     * throws if none has it.
     */
    private fun store(): ConfirmDeliveryStore = ConfirmDeliveryStoreFactory(
        DefaultStoreFactory(), orders, OrderDataHolder(orders), deliveries.first { DeliveryAction.CONFIRM in it.actions }, order, deliveries,
    ).create().also { it.init() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun storeShowsTheFirstConfirmableDeliveryAndConfirmingItCompletesWithOthersLeft() {
        val store = store()
        idle()
        val ready = store.state as State.Ready
        assertEquals("d2", ready.delivery.id)
        assertEquals("Курьер", ready.deliveryTypeDisplay)

        // Confirming d2 also hands over the full list, in which d3 is still confirmable.
        store.accept(Intent2.Confirm("d2", deliveries))
        idle()
        assertEquals(listOf("d2"), confirmed)
        // With d3 still confirmable, the store reports hasDeliveryConfirms = true.
        assertEquals(State.Complete(hasDeliveryConfirms = true), store.state)
    }

    @Test
    fun failedConfirmationShowsTheErrorAndCancelReturnsToTheDelivery() {
        deliveries = listOf(delivery("d1", true))
        statusFails = true
        val store = store()
        idle()

        store.accept(Intent2.Confirm("d1", deliveries))
        idle()
        val error = store.state as State.Error
        assertEquals("server", error.error.message)

        // After the error, Cancel goes back to Ready on the same delivery.
        store.accept(Intent2.Cancel)
        idle()
        assertEquals("d1", (store.state as State.Ready).delivery.id)

        // With an empty list the Refresh below finds no confirmable delivery, so
        // hasDeliveryConfirms is false.
        deliveries = emptyList()
        store.accept(Intent2.Refresh)
        idle()
        assertEquals(State.Complete(hasDeliveryConfirms = false), store.state)
    }
}
