package ru.dalvoza.data.registration

import mi.Provider
import retrofit2.Retrofit
import vh.DataSourceProvider
import vh.Factory

class DeviceRegistrationApiProvider(
    retrofit: DataSourceProvider<Retrofit>
) : Factory<FcmDevicesApi> {

    private val retrofitProvider: Provider<Retrofit> = retrofit

    /**
     * Builds a new API proxy from the current Retrofit instance on each call.
     */
    override fun get(): FcmDevicesApi =
        retrofitProvider.get().create(
            FcmDevicesApi::class.java
        )
}
