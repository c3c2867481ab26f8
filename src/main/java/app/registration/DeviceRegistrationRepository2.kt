package app.registration

import android.content.Context
import deviceregistration.DeviceRegistrationDependencies
import android.telephony.TelephonyManager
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
     * The lookup runs inside the callable, so it happens only when the maybe is subscribed.
     */
    override fun getRegionId(): k_2<String> =
        k_2.fromCallable { regionId(context) }
}

/**
 * The device's region (ISO 3166 country code, upper case): the mobile network's country, else the
 * SIM's, else the configured locale's; null (an empty maybe) when none is known.
 */
private fun regionId(context: Context): String? {
    val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return listOf(telephony?.networkCountryIso, telephony?.simCountryIso, context.resources.configuration.locales[0].country)
        .firstOrNull { !it.isNullOrEmpty() }?.uppercase()
}
