package app.registration

import android.content.Context
import deviceregistration.DeviceRegistrationDependencies
import io.reactivex.internal.operators.single.SingleFromCallable
import app.platform.PlatformServicesProvider
import ru.dalvoza.device.registration.domain.AdvertisingIdentifier
import ru.dalvoza.device.registration.domain.DeviceIdentifiersDataSource
import io.reactivex.Completable as a_2
import io.reactivex.Maybe as k_2
import io.reactivex.Single as v_2

/**
 * Each identifier is delegated to a call on the dependencies object whose name differs from the
 * method name, so check the mapping before adding callers.
 */
class DeviceRegistrationRepository2(
    private val context: Context,
    private val platformServicesTypeSource: PlatformServicesProvider,
    private val deviceIdentifiersSource: DeviceRegistrationDependencies
) : DeviceIdentifiersDataSource {
    override fun refresh(): a_2 = deviceIdentifiersSource.deviceRegistrationApi

    override fun getAdvertisingIdentifier(): v_2<AdvertisingIdentifier> =
        deviceIdentifiersSource.registrationStatusFlow

    override fun getClientId(): k_2<String> = deviceIdentifiersSource.appIdFlow

    override fun getCustomerId(): k_2<String> = deviceIdentifiersSource.appVersionFlow

    /**
     * The lookup runs inside the callable, so it happens only when the single is subscribed.
     */
    override fun getRegionId(): SingleFromCallable<*> =
        SingleFromCallable { getRegionId(context, platformServicesTypeSource) }
}
