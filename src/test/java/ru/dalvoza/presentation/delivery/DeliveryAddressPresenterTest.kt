/*
 * Drives the delivery address presenter with a CartService and an EventTracker built as reflection
 * proxies, and a view proxy that records every call by name. attach() builds the presenter on a
 * chosen address and a given delivery answer. It then idles the main looper until the delivery has
 * been shown. Each test asserts on the recorded view calls and on the presenter's address and
 * checkoutOutcome. The recorded list is a field, so one test's calls never mix with another's,
 * because JUnit makes a new instance per test.
 */
package ru.dalvoza.presentation.delivery

import android.os.Looper
import delivery2.DeliveryAddress
import delivery2.DeliverySlot
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentLinkedQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime
import ru.dalvoza.CheckoutResult
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.cart.CartAddressUseCase
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.delivery.DeliveryImpossibleException
import ru.dalvoza.data.idleUntil
import ru.dalvoza.domain.order.Address

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeliveryAddressPresenterTest {

    /**
     * Each view call is kept as its method name and argument list, in call order. The polls read
     * the count inside synchronized(calls), the same lock the view proxy writes under.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    /**
     * Every method of interface T, equals and hashCode included, is answered by [answer], given
     * the method's name and its arguments, or an empty array when there are none.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * The slot the cart answers in the successful cases. The assertions compare it by equality
     * with the slot the presenter keeps.
     */
    private val slot = DeliverySlot(LocalDateTime.of(2026, 1, 3, 0, 0), 300.0)

    /** The delivery address screen's presenter for a cart, started on [address]; the cart's delivery there is [delivery]. */
    private fun attach(address: String, delivery: Single<DeliverySlot>): DeliveryAddressPresenter {
        // Only getDeliveryDetails answers, with [delivery]; every other CartService method returns
        // null.
        val cart = fake<CartService> { name, _ -> if (name == "getDeliveryDetails") delivery else null }
        val presenter = DeliveryAddressPresenter(
            RxSchedulers(),
            CartAddressUseCase(cart),
            CheckoutResult.CheckoutResultCart(emptyList()),
            true,
            DeliveryStrategy.AddressSelectionMode.Choose(DeliveryAddress(Address(address), app.model.address.Address("12", "1", "3", ""))),
            fake<EventTracker> { _, _ -> Unit },
            ContextHolder(RuntimeEnvironment.getApplication()),
        )
        // equals and hashCode go by identity, so the presenter can tell this view from others and
        // find it again. Every other method is recorded under the lock.
        val view = Proxy.newProxyInstance(DeliveryAddressView::class.java.classLoader, arrayOf(DeliveryAddressView::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> synchronized(calls) { calls += method.name to (args ?: emptyArray()).toList() }
            }
        } as DeliveryAddressView
        presenter.attachView(view)
        // the delivery is asked on the io thread and answered on the main one (a third showDetailsFields)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (synchronized(calls) { calls.count { it.first == "showDetailsFields" } } >= 3) return presenter
            Thread.sleep(20)
        }
        // On timeout the presenter is still returned, so a missing answer shows up as failing
        // assertions, not as an exception here.
        return presenter
    }

    /**
     * The arguments of the latest call of [name]. last throws NoSuchElementException if it was
     * never called.
     */
    private fun last(name: String) = calls.last { it.first == name }.second

    @Test
    fun anAddressTheCartCanBeDeliveredToIsShownAndMaySaveWithItsDelivery() {
        val presenter = attach("Lenina 1", Single.just(slot))

        assertEquals(listOf(true), last("setSaveEnabled"))
        assertEquals(listOf(null), last("showFieldError"))
        // The details given to Choose ("12", "1", "3", "") come back to the view, as strings in
        // that order.
        assertEquals(listOf("12", "1", "3", ""), last("showAddress").map { it.toString() })
        // A delivery answered makes the outcome a CheckoutResultDelivery that carries the cart's
        // slot.
        assertEquals(slot, (presenter.checkoutOutcome as CheckoutResult.CheckoutResultCart.CheckoutResultDelivery).deliveryDetails)
    }

    @Test
    fun anEarlierAddressesDeliveryAnsweredLastDoesNotReplaceTheNewerAddressesOne() {
        // This subject stays pending until the test completes it, standing for a slow answer.
        val earlier = SingleSubject.create<DeliverySlot>()
        // Single.defer polls this queue at each subscription. The first delivery asked gets the
        // pending subject and the second gets the slot.
        val answers = ConcurrentLinkedQueue(listOf<Single<DeliverySlot>>(earlier, Single.just(slot)))
        val presenter = attach("Lenina 1", Single.defer { answers.poll() })

        presenter.onAddressChosen(Address("Tverskaya 7"))
        // Waits for a fourth showDetailsFields call before the earlier answer is released, so that
        // answer comes last.
        idleUntil(steps = 100) { synchronized(calls) { calls.count { it.first == "showDetailsFields" } } >= 4 }
        // The late answer is a different slot (another date, 500.0), so if it were taken the
        // assertion on deliveryDetails would fail.
        earlier.onSuccess(DeliverySlot(LocalDateTime.of(2026, 1, 5, 0, 0), 500.0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Tverskaya 7", presenter.address?.name)
        assertEquals(slot, (presenter.checkoutOutcome as CheckoutResult.CheckoutResultCart.CheckoutResultDelivery).deliveryDetails)
    }

    @Test
    fun anAddressTheCartCantBeDeliveredToCantBeSaved() {
        // A DeliveryImpossibleException from the cart stands for an address the delivery refuses.
        val presenter = attach("Nowhere 0", Single.error(DeliveryImpossibleException()))

        assertEquals(listOf(false), last("setSaveEnabled"))
        // The field error is this exact text, and the outcome below stays null because no slot was
        // ever taken.
        assertEquals(listOf("Нет доставки по этому адресу: проверьте его"), last("showFieldError"))
        assertTrue(presenter.checkoutOutcome == null)
    }
}
