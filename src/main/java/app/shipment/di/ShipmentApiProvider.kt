/*
 * Factory that creates the ShipmentApi service from the Retrofit instance fetched on each get()
 * call.
 */
package app.shipment.di

import javax.inject.Provider
import dagger.internal.Factory

import retrofit2.Retrofit

internal class ShipmentApiProvider(
    retrofit: Provider<Retrofit>,
) : Factory<ShipmentApi> {

    private val retrofitProvider: Provider<Retrofit> = retrofit

    override fun get(): ShipmentApi {
        // The !! throws NullPointerException if create ever returns null.
        return retrofitProvider.get().create(ShipmentApi::class.java)!!
    }
}
