/*
 * Dagger factory that assembles a DeviceRegistrationRepository2 from three providers. Each get()
 * call reads every provider again and returns a new repository, so nothing is cached here; any
 * scoping depends on the providers passed in.
 */
package app.registration

import android.content.Context
import deviceregistration.DeviceRegistrationDependencies
import app.di5.AppComponent2
import javax.inject.Provider as a_2
import app.platform.PlatformServicesProvider
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

class DeviceRegistrationRepositoryFactory(
        context: g_2<Context>,
        platformServicesTypeSource: g_2<PlatformServicesProvider>,
        deviceIdentifiersSource: AppComponent2.DeviceIdentifiersProvider
) : c_2<DeviceRegistrationRepository2> {
    private val contextProvider: a_2<Context> = context
    private val platformServicesTypeProvider: a_2<PlatformServicesProvider> = platformServicesTypeSource
    /**
     * This assignment compiles only because DeviceIdentifiersProvider is a Provider of
     * DeviceRegistrationDependencies.
     */
    private val deviceIdentifiersProvider: a_2<DeviceRegistrationDependencies> = deviceIdentifiersSource

    override fun get(): DeviceRegistrationRepository2 {
        return DeviceRegistrationRepository2(
                contextProvider.get(),
                platformServicesTypeProvider.get(),
                deviceIdentifiersProvider.get()
        )
    }
}
