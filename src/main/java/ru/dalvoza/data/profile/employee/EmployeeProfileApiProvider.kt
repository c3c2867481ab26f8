package ru.dalvoza.data.profile.employee

import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Dagger factory for EmployeeProfileApi. Each get() creates a new Retrofit proxy from the provided
 * Retrofit and throws if create returned null.
 */
class EmployeeProfileApiProvider(
    private val retrofit: Provider<Retrofit>,
) : Factory<EmployeeProfileApi> {

    override fun get(): EmployeeProfileApi {
        val api = retrofit.get().create(EmployeeProfileApi::class.java)
        dagger.internal.Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method")
        return api
    }
}
