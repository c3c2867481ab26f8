/*
 * Builds the discount-details view model through DiscountDetailsPresenterFactory from a
 * DiscountDetailsDependencies assembled by hand, then checks the screen state it shows and what it
 * emits on back press. The use-case factory gets a DiscountDataSource that makes a
 * DefaultStoreFactory on demand. Resources come from the Robolectric application, and the
 * schedulers are a plain RxSchedulers.
 */
package ru.dalvoza.order.payment.discount_details.presentation

import android.os.Looper
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import dagger.internal.InstanceFactory
import discountdata.DiscountDataSource
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.cart.DiscountDetails
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStore
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsStoreFactory
import ru.dalvoza.order.payment.discount_details.domain.DiscountDetailsUseCaseFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiscountDetailsViewModelTest {

    @Test
    fun theSheetListsTheOrdersDiscountsWithTheirTotalAndCloses() {
        val discounts = listOf(DiscountDetails("Second ring half price", 1, "", 100.0), DiscountDetails("RING10", 2, "RING10", 50.0))
        // as DiscountDetailsInjector builds it
        val factory = DiscountDetailsPresenterFactory(
            DiscountDetailsDependencies(
                InstanceFactory.create<DiscountDetailsStoreFactory.Factory>(
                    DiscountDetailsUseCaseFactory(DiscountDataSource(Provider { DefaultStoreFactory() }))
                ),
                Provider { ResourceManager(RuntimeEnvironment.getApplication()) },
                Provider { RxSchedulers() },
            )
        )
        // The 150.0 total and the list go straight into the created view model; the
        // InstanceKeeperDispatcher is a fresh keeper owned by this test alone.
        val viewModel = factory.create(150.0, InstanceKeeperDispatcher(), discounts)
        val labels = viewModel.states.test()

        assertEquals(ScreenState.Ready(discounts, 150.0), viewModel.screenStates.value)

        viewModel.onBackPressed()
        // Drains the main looper so anything the back press posted runs before the recorded values
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(DiscountDetailsStore.Action.Init), labels.values())
    }
}
