/*
 * Covers IsRegionSelected and the seller's customer-region step, which is built through
 * SetCustomerRegionProvider, against an AuthDataSource proxy whose answers each test chooses. The
 * proxy gives the selected region or an error, the region-override flag, a region for any id, and
 * records every saveProfile into saved. The employee profile gives an employee with or without a
 * shop id. The shops source answers a shop carrying "50", so a saved region with id "50" shows the
 * region came from the employee's shop. Each Provider here builds a new object on every get.
 */
package ru.dalvoza.domain.auth

import geo.GeoPoint
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.employee.seller.GetEmployeeShopRegionFactory
import ru.dalvoza.domain.auth.employee.seller.SetCustomerRegionProvider
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.domain.shop.Shop
import shops.EmployeeShopsDataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegionTest {

    private val point = GeoPoint(55.75, 37.61)
    private val moscow = Region("77", "Moscow", point, point, point)
    /**
     * Collects every region passed to saveProfile, in order; it stays empty when the region step
     * changes nothing.
     */
    private val saved = mutableListOf<Region?>()

    /** Customer auth store: the selected region (or an error), the region override flag, regions by id. */
    private fun auth(selected: Single<Region> = Single.just(moscow), overridden: Boolean = false) =
        Proxy.newProxyInstance(AuthDataSource::class.java.classLoader, arrayOf(AuthDataSource::class.java)) { _, method, args ->
            when (method.name) {
                "loadFavorites" -> selected
                "loadCart" -> Single.just(overridden)
                "loadFavoritesFor" -> Single.just(Region(args[0] as String, "Region " + args[0], point, point, point))
                "saveProfile" -> Completable.fromAction { saved += args[0] as Region? }
                else -> error(method.name)
            }
        } as AuthDataSource

    /**
     * A null shopId gives an employee with no shop.
     */
    private fun employee(shopId: String?) = object : ProfileDataSource {
        override fun getCachedEmployee() = Single.just(
            Employee("e1", "Ivan", "", "Petrov", "ivan", shopId, emptyList(), "", "", null, "", emptyList(),
                AuthConfiguration(ContactInfo("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), "", 0,
                    AppSettings("", "", "", "", "", LoyaltyProgramSettings("", ""), false, emptySet())), null)
        )
    }

    private val shops = object : EmployeeShopsDataSource {
        override fun getShop(shopId: String) = Single.just(
            Shop(shopId, "", "50", "", "", point, emptyList(), emptyList(), emptyList(), "", null, "Shop", null, null, null, "", emptyList(), "")
        )
        // Any call to getShops throws, so only getShop may be used.
        override fun getShops(shopIds: Set<String>): Single<List<Shop>> = error("not used")
    }

    private fun setCustomerRegion(auth: AuthDataSource, shopId: String?) = SetCustomerRegionProvider(
        Provider { auth },
        GetEmployeeShopRegionFactory(Provider { CoroutineDispatchers() }, Provider { employee(shopId) }, Provider { shops }, Provider { auth }),
        AuthStateUseCaseFactory(Provider { auth }),
    ).get()

    @Test
    fun regionIsAskedForOnlyWhenNoneIsSelected() {
        // A selected region gives true, RegionNotSelectException gives false, and any other error
        // reaches the subscriber.
        IsRegionSelected(auth()).execute(SharedInstanceHolder).test().assertValue(true)
        IsRegionSelected(auth(Single.error(RegionNotSelectException()))).execute(SharedInstanceHolder).test().assertValue(false)
        IsRegionSelected(auth(Single.error(IllegalStateException()))).execute(SharedInstanceHolder).test()
            .assertError(IllegalStateException::class.java)
    }

    @Test
    fun sellerSignInGivesTheCustomerTheRegionOfTheEmployeesShop() {
        // The step is given up to five seconds to finish before saved is checked.
        setCustomerRegion(auth(), "shop-1").setRegion(SharedInstanceHolder).test().await(5, TimeUnit.SECONDS)
        assertEquals(listOf("50"), saved.map { it?.id })
    }

    @Test
    fun overriddenRegionOrEmployeeWithoutShopLeavesTheRegionAlone() {
        // An overridden region, or an employee with no shop, saves nothing.
        setCustomerRegion(auth(overridden = true), "shop-1").setRegion(SharedInstanceHolder).test().await(5, TimeUnit.SECONDS)
        setCustomerRegion(auth(), null).setRegion(SharedInstanceHolder).test().await(5, TimeUnit.SECONDS)
        assertEquals(emptyList<Region?>(), saved)
    }
}
