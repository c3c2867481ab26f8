/*
 * Dagger factory that creates the AddressesApi implementation from the Retrofit instance that the
 * provider returns on each get call.
 */
package ru.dalvoza.data.addresses

import app.di5.AppComponentImpl
import dagger.internal.Factory
import java.util.Objects.requireNonNull

class AddressesApiFactory(
    private val retrofit: AppComponentImpl.RetrofitProvider
) : Factory<AddressesApi> {

    override fun get(): AddressesApi {
        val retrofit = this.retrofit.get()
        // Throws NullPointerException with this message if create returns null.
        return requireNonNull(
            retrofit.create(
                AddressesApi::class.java
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

}
