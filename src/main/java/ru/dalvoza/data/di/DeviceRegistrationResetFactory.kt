/*
 * Builds a DeviceRegistrationPrefs from the app context and a reset action that wipes the device
 * registration storage and its flags.
 */
package ru.dalvoza.data.di

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider as DataSourceProvider
import ru.dalvoza.data.registration.DeviceRegistrationPrefs
import ru.dalvoza.data.registration.DeviceRegistrationStorage

class DeviceRegistrationResetFactory(
    private val module: DeviceRegistrationHolderModule,
    private val context: DataSourceProvider<Context>,
    private val deviceRegistrationStorage: DataSourceProvider<DeviceRegistrationStorage>,
) : Factory<DeviceRegistrationPrefs> {
    override fun get(): DeviceRegistrationPrefs {
        val appContext = context.get()
        // The storage is resolved before the lambda is built, so the reset acts on this exact
        // instance; CommonComponentImpl passes a DoubleCheck-cached provider, making it the same
        // storage other consumers see.
        val storage = deviceRegistrationStorage.get()
        // Clears the stored registration and both registration flags.
        return DeviceRegistrationPrefs(appContext) {
            storage.clearRegistration()
            storage.isDeviceRegistrationFresh = false
            storage.isUserRegistrationBind = false
        }
    }
}
