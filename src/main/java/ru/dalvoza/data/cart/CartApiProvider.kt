/*
 * Dagger factory that builds a CartApi from the Retrofit instance on each get call, and throws
 * instead of ever returning null.
 */
package ru.dalvoza.data.cart

import retrofit2.Retrofit

internal class CartApiProvider(retrofit: javax.inject.Provider<Retrofit>) : dagger.internal.Factory<CartApi> {

	val retrofitProvider: javax.inject.Provider<Retrofit> = retrofit

	override fun get(): CartApi {
		val api: CartApi? = retrofitProvider.get().create(CartApi::class.java)
		return api ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
	}
}
