/*
 * Builds an EmployeeProfileRepository for the DI graph from four providers. Nothing is cached
 * here, so every get() reads each provider once and returns a new repository.
 */
package ru.dalvoza.data.profile.employee

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.storage.KeyValueStorage

class EmployeeProfileRepositoryProvider(
    private val schedulers: Provider<RxSchedulers>,
    private val network: Provider<Network>,
    private val employeeProfileApi: Provider<EmployeeProfileApi>,
    private val keyValueStorage: Provider<KeyValueStorage>,
) : Factory<EmployeeProfileRepository> {

    /**
     * The arguments must follow the repository constructor's order.
     */
    override fun get(): EmployeeProfileRepository =
        EmployeeProfileRepository(schedulers.get(), network.get(), employeeProfileApi.get(), keyValueStorage.get())
}
