/*
 * Dagger factory that asks the Retrofit provider for its instance on every get and creates
 * EmployeeAuthApi from it, rejecting a null result with checkNotNull.
 */
package ru.dalvoza.data.auth.employee

import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

class EmployeeAuthApiProvider(
    private val retrofit: Provider<Retrofit>,
) : Factory<EmployeeAuthApi> {

    override fun get(): EmployeeAuthApi {
        val api = retrofit.get().create(EmployeeAuthApi::class.java)
        dagger.internal.Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
