/*
 * Factory that builds a CatalogProductCollection from shared preferences and a JsonSerializer,
 * looking both up from their providers on every get.
 */
package app.check

import android.content.SharedPreferences
import javax.inject.Provider
import ru.dalvoza.data.check.CatalogProductCollection
import app.di6.AppComponent2
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import serialization.JsonSerializer as JsonSerializer

class CatalogProductCollectionProvider(sharedPreferences: AppComponent2.SharedPreferencesProvider,
                                                jsonSerializer: DataSourceProvider<JsonSerializer>) : Factory<CatalogProductCollection> {
    /**
     * The preferences source is the concrete AppComponent2.SharedPreferencesProvider, so it must
     * be a Provider of SharedPreferences for this assignment to compile.
     */
    val sharedPreferences: Provider<SharedPreferences> = sharedPreferences
    val jsonSerializer: Provider<JsonSerializer> = jsonSerializer

    override fun get() : CatalogProductCollection {
        val preferences = sharedPreferences.get()
        val serializer = jsonSerializer.get()
        return CatalogProductCollection(preferences, serializer)
    }
}
