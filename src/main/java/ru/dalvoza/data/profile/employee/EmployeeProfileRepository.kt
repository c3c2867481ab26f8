/*
 * Builds one Single for the current employee when the repository is constructed, and hands that
 * same instance to every caller.
 */
package ru.dalvoza.data.profile.employee

import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.core.rx.cacheSuccess
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage
import ru.dalvoza.domain.profile.employee.Employee
import ru.dalvoza.domain.profile.employee.ProfileDataSource

/**
 * The signed-in employee: fetched once on the io scheduler and kept after the first success (a
 * failed request is asked again on the next call). The storage is held for the employee's saved
 * settings, which nothing reads yet.
 */
class EmployeeProfileRepository(
    private val schedulers: RxSchedulers,
    private val network: Network,
    private val employeeProfileApi: EmployeeProfileApi,
    val keyValueStorage: KeyValueStorage,
) : ProfileDataSource {

    /**
     * The chain is put together once, in the constructor. Mapping to Employee happens inside it,
     * so the cache holds Employee values rather than raw answers.
     */
    private val cachedEmployee = network.prepareRequest(employeeProfileApi.getCurrentEmployee())
        .map { it.toEmployee() }
        .subscribeOn(schedulers.io())
        .cacheSuccess()

    override fun getCachedEmployee(): Single<Employee> = cachedEmployee
}
