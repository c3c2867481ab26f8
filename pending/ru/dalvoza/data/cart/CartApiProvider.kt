package ru.dalvoza.data.cart

import retrofit2.Retrofit

/**
 * Creates CartApi lazily from the Retrofit instance on each get call.
 */
class CartApiProvider(retrofit: vh.g_2<Retrofit>) : vh.c_2<CartApi> {

	val retrofitProvider: mi.a_2<Retrofit> = retrofit

	override fun get(): CartApi {
		val api: CartApi? = retrofitProvider.get().create(CartApi::class.java)
		// Guards the non-null return contract of this provider.
		return api ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
	}
}
