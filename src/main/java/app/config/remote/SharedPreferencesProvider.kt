/*
 * Dagger factory that builds an AddProductToCartProvider from the shared preferences its provider
 * supplies, making a new one on each get call.
 */
package app.config.remote

import android.content.SharedPreferences
import javax.inject.Provider as a_2
import dagger.internal.Factory as c_2
import javax.inject.Provider as g_2
import app.config.remote.AuthHolder as AddProductToCartProvider

class SharedPreferencesProvider(
    sharedPreferences: g_2<SharedPreferences>
): c_2<AddProductToCartProvider>{
    @JvmField
    val sharedPreferences: a_2<SharedPreferences> = sharedPreferences

    override fun get(): AddProductToCartProvider {
        return AddProductToCartProvider(sharedPreferences.get())
    }
}
