/*
 * Dagger factory that creates the suspend-based ShopsSearchApi, asking the provider for Retrofit
 * on each get call.
 */
package ru.dalvoza.data.shop

import javax.inject.Provider as a_2
import retrofit2.Retrofit
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

public class ShopsSearchApiProvider(
    retrofit: g_2<Retrofit>,
) : c_2<ShopsSearchApi> {
    public val retrofit: a_2<Retrofit> = retrofit

    override fun get(): ShopsSearchApi = retrofit.get().create(ShopsSearchApi::class.java)
}
