/*
 * Wires NewAboutShopViewModelImpl over the real shops repository, whose Retrofit APIs point at
 * ShopBackend, and checks the states it settles in. outlet() seeds one outlet record in the
 * backend. viewModel() builds the view model for a shop id and delivery date, with the second
 * GeoPoint 0.02 degrees of longitude east of the shop. settled() polls until the state leaves
 * Loading. One test reads the Ready state and the Exit output sent after a pick, and the other
 * starts from an outlet the backend lacks, gets Error, seeds the outlet and retries.
 */
package ru.dalvoza.presentation.shops.about_new.presentation

import android.app.Application
import android.os.Looper
import app.geo.DistanceFormatter
import backend.DataShopEndpoints
import com.arkivanov.essenty.instancekeeper.InstanceKeeperDispatcher
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import geo.GeoPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.ShopBackend
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.shop.ShopsApiProvider
import ru.dalvoza.data.shop.ShopsRepositoryProvider
import ru.dalvoza.data.shop.ShopsSearchApiProvider
import ru.dalvoza.design.place.about.AboutPlaceState
import ru.dalvoza.domain.cart.DeliveryDateOption
import ru.dalvoza.domain.shop.Shop
import ru.dalvoza.presentation.shops.about_new.domain.NewAboutShopStoreFactory
import ru.pridano.design.compose.designsystem.BadgeColor
import serialization.JsonSerializer

/** The shop details screen's view model over the backend replacement's outlets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewAboutShopViewModelImplTest {
    private val backend = ShopBackend()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    /**
     * The address is "Lenina <id>" and the working time is 10-22; activities, metro stations and
     * images are empty lists.
     */
    private fun outlet(id: String, name: String) = backend.put(DataShopEndpoints.OUTLETS,
        """{"id":"$id","name":"$name","address":"Lenina $id","latitude":55.7,"longitude":37.6,"working_time":"10-22",
           "state":"opened","activities":[],"metro":[],"images":[]}""")

    /**
     * The Shop passed in carries only the id and coordinates; the title, address and hours in the
     * Ready state come from the outlet the backend returns, since they are blank here.
     */
    private fun viewModel(id: String, deliveryDate: DeliveryDateOption?) = NewAboutShopViewModelImpl(
        NewAboutShopStoreFactory(
            DefaultStoreFactory(),
            ShopsRepositoryProvider(
                { CoroutineDispatchers() },
                { Network(context, JsonSerializer()) },
                { ShopsApiProvider { backend.retrofit }.get() },
                { ShopsSearchApiProvider { backend.retrofit }.get() },
            ).get(),
        ),
        DistanceFormatter(context),
        context,
        RxSchedulers(),
        Shop(id, "", "", "", "", GeoPoint(55.7, 37.6), emptyList(), emptyList(), emptyList(), "", null, "", null, null, null, "", emptyList(), ""),
        GeoPoint(55.7, 37.62),
        deliveryDate,
        true,
        true,
        InstanceKeeperDispatcher(),
    )

    /**
     * Up to 100 rounds of idling the main looper and sleeping 50 ms, about five seconds in all;
     * the state is returned even if it is still Loading, so the caller's cast then fails.
     */
    private fun NewAboutShopViewModelImpl.settled(): AboutPlaceState {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // A state other than Loading is returned as soon as the posted work has run.
            if (states().value != AboutPlaceState.Loading) return states().value
            Thread.sleep(50)
        }
        return states().value
    }

    @Test
    fun showsTheShopWithItsDateAndHandsItBackWhenPicked() {
        outlet("s1", "Shop s1")
        val viewModel = viewModel("s1", DeliveryDateOption.DeliveryDate("15.05"))
        // The test observer subscribes before anything is clicked, so the Exit output sent after
        // the pick is recorded.
        val events = viewModel.labels().test()

        val ready = viewModel.settled() as AboutPlaceState.Ready
        assertEquals(listOf("Shop s1", "Lenina s1", "10-22"), listOf(ready.title, ready.description, ready.workingTime))
        // A chosen date shows as a gray badge with the date text.
        assertEquals(AboutPlaceState.Badge(BadgeColor.Gray, "15.05"), ready.badge)
        // 0.02 degrees of longitude at this latitude are about 1.25 km.
        assertTrue(ready.distance, ready.distance!!.startsWith("1"))
        // Picking the shop must send one Exit output that carries it.
        ready.onPickThereClick()
        // Runs the work posted by the pick, so the output is emitted before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("s1", (events.values().single() as AboutShopComponent.Output.Exit).pickedShop?.id)
    }

    @Test
    fun aShopThatFailedToLoadLoadsAgainOnRetry() {
        // No outlet s2 exists in the backend yet, so the first load settles in Error.
        val viewModel = viewModel("s2", DeliveryDateOption.DefaultDeliveryDate)
        val error = viewModel.settled() as AboutPlaceState.Error

        // Seeded with an empty name, so the title has to come from somewhere else.
        outlet("s2", "")
        error.onRetryClick()
        val ready = viewModel.settled() as AboutPlaceState.Ready

        // A shop without a name is titled by its address; the default date is today's.
        assertEquals("Lenina s2" to null, ready.title to ready.description)
        // DefaultDeliveryDate shows as a light-green badge with the text for today.
        assertEquals(AboutPlaceState.Badge(BadgeColor.GreenLight, "Сегодня"), ready.badge)
    }
}
