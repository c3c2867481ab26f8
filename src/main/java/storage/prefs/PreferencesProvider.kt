/*
 * Dagger factory that produces a PreferencesStorage on each get call, holding a provider of
 * SharedPreferences.
 */
package storage.prefs

import android.content.SharedPreferences
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import javax.inject.Provider

class PreferencesProvider(
        sharedPreferences: DataSourceProvider<SharedPreferences>
) : Factory<PreferencesStorage> {

    /**
     * Both imported provider names alias javax.inject.Provider, so this assignment needs no
     * conversion.
     */
    private val sharedPreferencesProvider: Provider<SharedPreferences> = sharedPreferences

    override fun get(): PreferencesStorage {
        // The preferences are resolved, but the storage is created without them
        val sharedPreferences: SharedPreferences = sharedPreferencesProvider.get()
        return PreferencesStorage()
    }
}
