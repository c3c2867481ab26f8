/*
 * Creates the DeviceRegistrationStorage over a fresh KeyValueStorageImpl that wraps the provided
 * SharedPreferences and JSON serializer, plus a logger factory.
 */
package ru.dalvoza.data.di

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import ru.dalvoza.data.di.common.CommonComponentImpl
import ru.dalvoza.data.registration.DeviceRegistrationStorage
import ru.dalvoza.data.storage.KeyValueStorageImpl
import serialization.JsonSerializer

class DeviceRegistrationStorageFactory(
    private val module: DeviceRegistrationHolderModule,
    private val context: DataSourceProvider<Context>,
    private val sharedPreferences: DataSourceProvider<SharedPreferences>,
    private val jsonSerializer: DataSourceProvider<JsonSerializer>,
    private val loggerFactory: CommonComponentImpl.LoggerFactoryProvider
) : Factory<DeviceRegistrationStorage> {
    /**
     * Each call builds a new KeyValueStorageImpl and storage; CommonComponentImpl wraps this
     * factory in DoubleCheck, so one storage exists per component.
     */
    override fun get(): DeviceRegistrationStorage {
        // The context is resolved as a provider input even though the storage does not use it.
        context.get()
        // Serialization goes through the JSON serializer given to KeyValueStorageImpl, and
        // persistence goes through the shared preferences.
        return DeviceRegistrationStorage(
            storage =  KeyValueStorageImpl(sharedPreferences.get(),jsonSerializer.get()),
            loggerFactory = loggerFactory.get()
        )

    }
}
