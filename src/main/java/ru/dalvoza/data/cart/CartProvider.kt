/*
 * Dagger factory that builds the cart storage on every get call. It creates a CartImpl from the
 * current SharedPreferences and JsonSerializer providers.
 */
package ru.dalvoza.data.cart

import android.content.SharedPreferences
import serialization.JsonSerializer

internal class CartProvider(
	sharedPreferences: javax.inject.Provider<SharedPreferences>,
	jsonSerializer: javax.inject.Provider<JsonSerializer>
) : dagger.internal.Factory<CartStorage> {

	val sharedPreferencesProvider: javax.inject.Provider<SharedPreferences> = sharedPreferences
	val jsonSerializerProvider: javax.inject.Provider<JsonSerializer> = jsonSerializer

	override fun get(): CartStorage {
		val sharedPreferences = sharedPreferencesProvider.get()
		val jsonSerializer = jsonSerializerProvider.get()
		// Each call creates a new CartImpl, so two get calls return two separate objects.
		return CartImpl(sharedPreferences, jsonSerializer)
	}
}
