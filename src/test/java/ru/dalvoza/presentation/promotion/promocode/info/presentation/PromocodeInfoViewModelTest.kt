/*
 * Builds the promo-code info view model through its real factories, with MVIKotlin's
 * DefaultStoreFactory underneath, and checks the state it starts in and the output of a terms
 * click. The Ready state must show the promotion's title and description. A click on its terms
 * must emit Terms carrying the promotion's id.
 */
package ru.dalvoza.presentation.promotion.promocode.info.presentation

import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import javax.inject.Provider
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mvi.StoreFactoryDependencies
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.domain.promotion.Discount
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromoCodeInfoFactoryProvider
import ru.dalvoza.presentation.promotion.promocode.info.domain.PromocodeInfoStoreFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PromocodeInfoViewModelTest {

    @Test
    fun showsThePromotionAndHandsOnItsTermsLink() {
        // The third and fourth arguments become the Ready state's title and description, and the
        // first, p7, is the id that Terms carries.
        val promotion = PersonalPromotion(
            "p7", "autumn", "Autumn sale", "Minus 10% on rings", "Terms", true, emptyList(),
            null, null, "", Discount(Discount.Type.PERCENT, 10), true, null, "",
        )
        // The factories as the promo code info component joins them.
        val factory = PromoCodeInfoPresenterFactory(
            PromoCodeInfoDependencies(Provider<PromocodeInfoStoreFactory.Factory> {
                // Each Provider builds its object on every get, so a store factory is only created
                // when the view model asks for one.
                PromoCodeInfoFactoryProvider(StoreFactoryDependencies(Provider<StoreFactory> { DefaultStoreFactory() }))
            })
        )
        // A standalone InstanceKeeperDispatcher stands in for a screen's instance keeper.
        val viewModel = factory.create(promotion, InstanceKeeperDispatcher())

        // The state is read straight away with no waiting, which relies on the state already being
        // Ready when create returns.
        val ready = viewModel.states.value as ScreenState.Ready
        assertEquals("Autumn sale" to "Minus 10% on rings", ready.title to ready.description)
        val outputs = mutableListOf<PromocodeInfoViewModel.Output>()
        // With the Unconfined dispatcher the collector subscribes inside launch before the click,
        // so the output cannot be emitted before anyone listens.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.events.collect { outputs += it } }
        ready.onTermsClick()
        // Runs anything posted to the main looper, so an output delivered through it reaches the
        // collector.
        shadowOf(Looper.getMainLooper()).idle()
        // Stops the collector, so it does not outlive the test.
        scope.cancel()
        assertEquals(listOf(PromocodeInfoViewModel.Output.Terms("p7")), outputs)
    }
}
