/*
 * Dagger factory that, on every get(), takes the current Retrofit from its provider and creates an
 * FcmDevicesApi client from it.
 */
package ru.dalvoza.data.registration

import javax.inject.Provider
import retrofit2.Retrofit
import dagger.internal.Factory

class DeviceRegistrationApiProvider(
    retrofit: Provider<Retrofit>
) : Factory<FcmDevicesApi> {

    private val retrofitProvider: Provider<Retrofit> = retrofit

    override fun get(): FcmDevicesApi =
        retrofitProvider.get().create(
            FcmDevicesApi::class.java
        )
}
