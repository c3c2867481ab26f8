/*
 * Resolves the current employee's shop as a Single. It loads the cached employee, reads its
 * current shop id, then fetches that shop from the shops data source.
 */
package ru.dalvoza.domain.auth.employee.seller

import io.reactivex.Single
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.profile.employee.ProfileDataSource
import ru.dalvoza.domain.shop.Shop
import shops.EmployeeShopsDataSource

class GetCurrentEmployeeShop(
    private val employeeProfileDataSource: ProfileDataSource,
    private val employeeShopsDataSource: EmployeeShopsDataSource
) : UseCase<SharedInstanceHolder, Single<Shop>>() {

    override fun execute(params: SharedInstanceHolder): Single<Shop> {
        return employeeProfileDataSource.getCachedEmployee().flatMap {
            // Throwing inside flatMap makes the Single fail with this exception rather than
            // complete empty; GetEmployeeShopRegion handles the same case by completing empty
            // instead.
            val shopId = it.currentShopId ?: throw RuntimeException("Employee shop not set!")
            employeeShopsDataSource.getShop(shopId)
        }
    }
}
