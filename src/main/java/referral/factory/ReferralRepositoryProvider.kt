/*
 * Dagger-style factory that builds an EmployeeReferralRepository from four providers, resolving
 * each one only when get() is called.
 */
package referral.factory

import app.di6.AppComponent2
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import javax.inject.Provider
import referral.ReferralApi
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.referral.EmployeeReferralRepository
import ru.dalvoza.data.storage.KeyValueStorage

internal class ReferralRepositoryProvider(
    network: DataSourceProvider<Network>,
    referralApi: AppComponent2.ReferralApiProvider,
    schedulers: DataSourceProvider<RxSchedulers>,
    keyValueStorage: DataSourceProvider<KeyValueStorage>,
) : Factory<EmployeeReferralRepository> {

    /**
     * DataSourceProvider is an alias of javax.inject.Provider, so these fields just re-store the
     * constructor arguments. The referralApi assignment requires AppComponent2.ReferralApiProvider
     * to be a Provider of ReferralApi.
     */
    private val network: Provider<Network> = network
    private val referralApi: Provider<ReferralApi> = referralApi
    private val schedulers: Provider<RxSchedulers> = schedulers
    private val keyValueStorage: Provider<KeyValueStorage> = keyValueStorage

    /**
     * Returns a new repository on every call; no instance is cached here.
     */
    override fun get(): EmployeeReferralRepository {
        return EmployeeReferralRepository(
            network = network.get(),
            referralApi = referralApi.get(),
            schedulers = schedulers.get(),
            keyValueStorage = keyValueStorage.get()
        )
    }
}
