/*
 * Sets the customer profile region from the employee's shop unless an override is active. It runs
 * the override check first, and only when the check yields false does it fetch the shop region and
 * save it.
 */
package ru.dalvoza.domain.auth.employee.seller

import io.reactivex.Completable
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.auth.AuthStateUseCase

class SetCustomerRegion(
    private val customerAuthDataSource: AuthDataSource,
    private val getEmployeeShopRegion: GetEmployeeShopRegion,
    private val isEmployeeRegionOverriden: AuthStateUseCase
) : InputSource<SharedInstanceHolder>() {

    override fun produce(params: SharedInstanceHolder): Completable = setRegion(params)

    fun setRegion(params: SharedInstanceHolder): Completable {
        return isEmployeeRegionOverriden.execute(SharedInstanceHolder).flatMapCompletable { isOverriden ->
            if (isOverriden) return@flatMapCompletable Completable.complete()

            // If the region Maybe completes empty because no shop is assigned, flatMapCompletable
            // completes without saving anything.
            getEmployeeShopRegion.execute(SharedInstanceHolder).flatMapCompletable { region ->
                customerAuthDataSource.saveProfile(region)
            }
        }
    }
}
