package storage.prefs

import android.content.SharedPreferences
import injection.DataSourceProvider
import injection.Factory
import provider.Provider

/**
 * Factory that yields a new PreferencesStorage on each get().
 */
class PreferencesProvider(
        sharedPreferences: DataSourceProvider<SharedPreferences>
) : Factory<Any> {

    private val sharedPreferencesProvider: Provider<SharedPreferences> = sharedPreferences

    override fun get(): Any {
        // The preferences are resolved, but the storage is created without them
        val sharedPreferences: SharedPreferences = sharedPreferencesProvider.get()
        // The resolved preferences are not passed in; every call builds a fresh
        // PreferencesStorage.
        return PreferencesStorage()
    }
}
