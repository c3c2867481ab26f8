package ru.dalvoza.data.shop

import mi.a_2
import retrofit2.Retrofit
import vh.c_2
import vh.g_2

/**
 * Each get() call creates a new ShopsSearchApi proxy from the Retrofit instance.
 */
public class ShopsSearchApiProvider(
    retrofit: g_2<Retrofit>,
) : c_2<ShopsSearchApi> {
    public val retrofit: a_2<Retrofit> = retrofit

    override fun get(): ShopsSearchApi = retrofit.get().create(ShopsSearchApi::class.java)
}
