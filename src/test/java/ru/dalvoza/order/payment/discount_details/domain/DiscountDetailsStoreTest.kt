/*
 * Builds the discount-details store through DiscountDetailsStoreFactoryCreateClosure from a total
 * and a discount list. It checks that the state holds exactly those inputs and that Load followed
 * by Confirm yields a single Init label.
 */
package ru.dalvoza.order.payment.discount_details.domain

import android.app.Application
import com.arkivanov.mvikotlin.core.rx.observer
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.domain.cart.DiscountDetails

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscountDetailsStoreTest {

    @Test
    fun storeShowsTheGivenDiscountsAndLoadOnlyPublishesInit() {
        val discounts = listOf(DiscountDetails("Promo", 2, "SALE", 150.0))
        val store = DiscountDetailsStoreFactoryCreateClosure(
            DiscountDetailsStoreFactory(DefaultStoreFactory(), 150.0, discounts)
        )
        val labels = mutableListOf<DiscountDetailsStore.Action>()
        // Subscribes before any intent is sent, so every label the two intents produce lands in
        // the list.
        store.labels(observer(onNext = { labels += it }))

        store.accept(DiscountDetailsStore.Intent.Load)
        store.accept(DiscountDetailsStore.Intent.Confirm)

        assertEquals(DiscountDetailsStore.State.Ready(discounts, 150.0), store.state)
        assertEquals(listOf(DiscountDetailsStore.Action.Init), labels)
    }
}
