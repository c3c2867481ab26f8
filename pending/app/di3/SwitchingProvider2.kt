/*
 * Dagger-style factory that builds one of five kinds of object from the same three injected slots,
 * chosen by providerId. get() casts each slot to the type the chosen constructor needs. For ids 0
 * to 3 it also treats extra as a further Provider, while the else branch reads only providerB and
 * providerC. Any id other than 0 to 3 yields SecureStorage.
 */
package app.di3

import appinfo.ApplicationInfo
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import app.logging.Logger
import push.PushHandler
import ru.dalvoza.data.profile.ConcurrentMapFactory
import ru.dalvoza.di.PushActionsImpl
import ru.dalvoza.domain.DeviceRegistrationUseCase
import ru.dalvoza.presentation.choose.map.AddressChooseMapPresenter
import ru.dalvoza.presentation.choose.map.AddressChooseMapStore
import ru.dalvoza.presentation.choose.map.MapContextHolder
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor
import spay.sdk.internal.BaseViewModel
import spay.sdk.internal.MetricUtil
import spay.sdk.internal.SPayDataContract
import spay.sdk.internal.SecureStorage

class SwitchingProvider2(
    val providerB: Provider<*>,
    val providerC: Provider<*>,
    val extra: Any,
    val providerId: Int
) : Factory<Any?> {

    /**
     * Pins providerId to 4, so get() takes the else branch and builds SecureStorage; module is
     * kept as extra, which that branch does not read.
     */
    constructor(
        module: ConcurrentMapFactory,
        providerB: Provider<*>,
        providerC: dagger.internal.Provider<*>
    ) : this(providerB, providerC, module, 4)

    override fun get(): Any? = when (providerId) {
        // For ids 0 to 3, extra must be a Provider or the cast throws ClassCastException; a slot
        // holding the wrong type fails the same way.
        0 -> BaseViewModel(
            actionReporter = providerB.get() as ActionReporter,
            repository = providerC.get() as SPayDataContract,
            sPaySdkReducer = (extra as Provider<*>).get() as SPaySdkReducer
        )
        1 -> PushActionsImpl(
            deviceRegistrationInteractor = providerB.get() as DeviceRegistrationInteractor,
            notificationsExtrasResolver = providerC.get() as PushHandler,
            logger = (extra as Provider<*>).get() as Logger
        )
        // Case 2 passes the second and third slots as DoubleCheck lazies, so their values are
        // created only when DeviceRegistrationUseCase first reads them.
        2 -> DeviceRegistrationUseCase(
            deviceInfo = providerB.get() as ApplicationInfo,
            securedSharedPreferences = lazyFrom(providerC),
            metricUtil = lazyFrom(extra as Provider<*>)
        )
        3 -> AddressChooseMapPresenter(
            store = providerB.get() as AddressChooseMapStore,
            mocContextHolder = providerC.get() as MapContextHolder,
            locationIssuesResolver = (extra as Provider<*>).get() as ResolveLocationIssuesOnUi
        )

        else -> SecureStorage(
            providerB.get() as SecureSharedPreferences,
            providerC.get() as MetricUtil
        )
    }

    // Wraps the provider so its value is created on first access only
    @Suppress("UNCHECKED_CAST")
    private fun <T> lazyFrom(provider: Provider<*>): dagger.Lazy<T> =
        DoubleCheck.lazy(provider as Provider<T>)
}
