/*
 * Dagger factory that builds a ShopsApi from the injected Retrofit on each get call and keeps no
 * instance.
 */
package ru.dalvoza.data.shop

import javax.inject.Provider as a_2
import retrofit2.Retrofit
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

public class ShopsApiProvider(
    retrofit: g_2<Retrofit>,
) : c_2<ShopsApi> {
    public val retrofit: a_2<Retrofit> = retrofit

    override fun get(): ShopsApi = retrofit.get().create(ShopsApi::class.java)
}
