package ru.dalvoza.data.common

import retrofit2.Retrofit

class CommonApiProvider(
    retrofit: vh.g_2<Retrofit>
) : vh.c_2<CommonApi> {

    @JvmField
    val retrofit: mi.a_2<Retrofit> = retrofit

    /**
     * Builds a new service from the lazily obtained Retrofit on each call; a null result throws
     * with the given message.
     */
    override fun get(): CommonApi {
        // Fails fast if the created service is null
        return dagger.internal.Preconditions.checkNotNull(
            retrofit.get().create(CommonApi::class.java),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
