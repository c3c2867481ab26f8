/*
 * Finds the region of the current employee's shop, running a coroutine on the IO dispatcher and
 * exposing the result as an RxJava Maybe. It awaits the cached employee, then the shop, then the
 * region lookup, strictly one after another.
 */
package ru.dalvoza.domain.auth.employee.seller

import io.reactivex.Maybe
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxMaybe
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.Region
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import shops.EmployeeShopsDataSource

class GetEmployeeShopRegion(
    private val dispatchers: CoroutineDispatchers,
    private val employeeProfileDataSource: ProfileDataSource,
    private val employeeShopsDataSource: EmployeeShopsDataSource,
    private val customerAuthDataSource: AuthDataSource
) : UseCase<SharedInstanceHolder, Maybe<Region>>() {

    /**
     * rxMaybe emits the block's non-null result, completes empty on null, and signals an error if
     * any awaited call fails.
     */
    override fun execute(params: SharedInstanceHolder): Maybe<Region> = rxMaybe(dispatchers.io) {
        val employee = employeeProfileDataSource.getCachedEmployee().await()
        // Completes empty when the employee has no shop assigned
        val shopId = employee.currentShopId ?: return@rxMaybe null
        val shop = employeeShopsDataSource.getShop(shopId).await()
        // The last expression is the emitted value: the lookup uses the shop's regionId, and its
        // awaited result becomes the Region.
        customerAuthDataSource.loadFavoritesFor(shop.regionId).await()
    }
}
