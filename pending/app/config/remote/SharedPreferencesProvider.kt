package app.config.remote

import android.content.SharedPreferences
import mi.a_2
import vh.c_2
import vh.g_2

/**
 * Supplies an AddProductToCartProvider built on the shared preferences that get() resolves.
 */
class SharedPreferencesProvider(
    sharedPreferences: g_2<SharedPreferences>
): c_2<AddProductToCartProvider>{
    @JvmField
    val sharedPreferences: a_2<SharedPreferences> = sharedPreferences

    override fun get(): AddProductToCartProvider {
        // Each call builds a new AddProductToCartProvider instance.
        return AddProductToCartProvider(sharedPreferences.get())
    }
}
