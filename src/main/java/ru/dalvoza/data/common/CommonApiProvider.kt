/*
 * Supplies a CommonApi by asking Retrofit to create an implementation of the interface; the
 * Retrofit instance is taken from its provider on each get call.
 */
package ru.dalvoza.data.common

import retrofit2.Retrofit
import dagger.internal.Factory
import javax.inject.Provider

class CommonApiProvider(
    retrofit: Provider<Retrofit>
) : Factory<CommonApi> {

    @JvmField
    val retrofit: Provider<Retrofit> = retrofit

    override fun get(): CommonApi {
        // Fails fast if the created service is null
        return dagger.internal.Preconditions.checkNotNull(
            retrofit.get().create(CommonApi::class.java),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
