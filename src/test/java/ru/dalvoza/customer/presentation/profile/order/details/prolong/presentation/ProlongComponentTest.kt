/*
 * Drives ProlongComponentImpl through its screen models, wired by hand from a
 * ProlongInteractorProvider. That provider wraps a ProlongMessageFormatter, which receives the
 * order source, a store factory and the resources as Providers. Labels from the component are
 * collected into a list. Every interaction is followed by idling the main looper before
 * screenStates is read. The order allows PROLONG, and its last text argument becomes the second
 * option after "На 7 дней". Paying online should emit OnPayment without calling the server; the
 * offline option calls fetchOrder, and a failure shows Error whose retry returns to Ready.
 */
package ru.dalvoza.customer.presentation.profile.order.details.prolong.presentation

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import delivery2.DeliveryAddress
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongInteractorProvider
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongMessageFormatter
import ru.dalvoza.customer.presentation.profile.order.details.prolong.domain.ProlongStore
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.order.Address
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDataSource
import ru.dalvoza.domain.order.OrderDeliveryType
import ru.dalvoza.domain.order.Recipient

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProlongComponentTest {

    /**
     * The total 250.0 and the number N-1 are what the payment label must carry; the last string is
     * the offline option's label.
     */
    private val order = Order(
        "o1", "N-1", LocalDateTime.of(2026, 1, 1, 10, 0), null, Recipient("+70000000000", "Ann", "a@b.c"),
        null, null, emptyList(), Order.State.NEW, "Pickup", OrderDeliveryType.DELIVERY,
        DeliveryAddress(Address("street"), app.model.address.Address("", "", "", "")), setOf(Order.Action.PROLONG), null,
        emptyList(), null, 250.0, 250.0, 0.0, null, "", "", "Keep 3 more days",
    )

    private val prolonged = mutableListOf<String>()
    private var prolongFails = false

    /**
     * Only fetchOrder is answered: it records the order id and returns the order, or Result2.Error
     * while prolongFails is true; anything else throws.
     */
    private val orders = Proxy.newProxyInstance(OrderDataSource::class.java.classLoader, arrayOf(OrderDataSource::class.java)) { _, method, args ->
        when (method.name) {
            "fetchOrder" -> {
                prolonged += args[0] as String
                if (prolongFails) Result2.Error<Order>(IllegalStateException("server")) else Result2.Success(order)
            }
            else -> error(method.name)
        }
    } as OrderDataSource

    /**
     * Labels in emission order; tests read the last one.
     */
    private val labels = mutableListOf<ProlongStore.Label>()

    private fun component(): ProlongComponentImpl {
        val creator = ProlongInteractorProvider(
            ProlongMessageFormatter(
                Provider { orders },
                Provider { DefaultStoreFactory() },
                Provider { ProlongResources(RuntimeEnvironment.getApplication()) },
            )
        )
        val component = ProlongComponentImpl(creator, order, InstanceKeeperDispatcher())
        // Unconfined starts collecting at once on the calling thread, so labels sent from then on
        // are appended without further dispatch.
        CoroutineScope(Dispatchers.Unconfined).launch { component.labels.collect { labels += it } }
        // Lets the component settle so the first screen state is Ready before it is returned.
        idle()
        return component
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Throws ClassCastException unless the screen is Ready.
     */
    private fun ready(component: ProlongComponentImpl) = component.screenStates.value as ProlongScreenModel.Ready

    @Test
    fun payingOnlineOpensThePaymentOfTheWholeOrder() {
        val component = component()
        val ready = ready(component)
        assertEquals(listOf("На 7 дней", "Keep 3 more days"), ready.prolongTimeList.map { it.label })
        // The first option starts selected.
        assertEquals(ready.prolongTimeList.first(), ready.selectedItem)

        ready.onProlongOrder(ready.selectedItem)
        idle()
        val payment = (labels.last() as ProlongStore.Label.OnPayment).paymentInfo
        assertEquals("N-1", payment.orderNumber)
        assertEquals(250.0, payment.totalAmount, 0.0)
        // Paying online never reached fetchOrder.
        assertTrue(prolonged.isEmpty())
    }

    @Test
    fun prolongingOfflineAsksTheServerAndAFailureCanBeRetried() {
        prolongFails = true
        val component = component()
        // The second option, built from the order's text, is the one prolonged through the server.
        val offline = ready(component).prolongTimeList[1]
        ready(component).onProlongTimeClick(offline)
        idle()
        assertEquals(offline, ready(component).selectedItem)

        ready(component).onProlongOrder(offline)
        idle()
        // The server was asked with the order's id, o1.
        assertEquals(listOf("o1"), prolonged)
        val error = component.screenStates.value as ProlongScreenModel.Error
        assertEquals("server", error.error.message)

        // Retry runs while the proxy still fails; prolongFails is cleared only before the second
        // attempt, which records the id again and ends in OrderProlonged.
        error.onRetryClick()
        idle()
        prolongFails = false
        ready(component).onProlongOrder(offline)
        idle()
        assertEquals(listOf("o1", "o1"), prolonged)
        assertEquals(ProlongStore.Label.OrderProlonged, labels.last())
    }
}
