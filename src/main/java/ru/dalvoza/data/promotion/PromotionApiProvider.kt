/*
 * Dagger factory that supplies PromotionApi by asking Retrofit to implement the interface.
 */
package ru.dalvoza.data.promotion

import javax.inject.Provider as a_2
import retrofit2.Retrofit
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2

@Suppress("NAME_SHADOWING")
internal class PromotionApiProvider(
    retrofit: g_2<Retrofit>
) : c_2<PromotionApi> {
    @JvmField
    val retrofit: a_2<Retrofit> = retrofit

    /**
     * Each call resolves Retrofit from its provider and creates a new proxy. The null check throws
     * NullPointerException with the given message if create returns null.
     */
    override fun get(): PromotionApi {
        val retrofit: Retrofit = this@PromotionApiProvider.retrofit.get()
        val promotionApi: PromotionApi = retrofit.create(PromotionApi::class.java)
        return dagger.internal.Preconditions.checkNotNull(promotionApi, "Cannot return null from a non-@Nullable @Provides method")
    }
}
