package app.check

import android.content.SharedPreferences
import mi.Provider
import ru.dalvoza.data.check.CatalogProductCollection
import app.di6.AppComponent2
import vh.DataSourceProvider
import vh.Factory
import vs.JsonSerializer

class CatalogProductCollectionProvider(sharedPreferences: AppComponent2.SharedPreferencesProvider,
                                                jsonSerializer: DataSourceProvider<JsonSerializer>) : Factory<CatalogProductCollection> {
    val sharedPreferences: Provider<SharedPreferences> = sharedPreferences
    val jsonSerializer: Provider<JsonSerializer> = jsonSerializer

    /**
     * Each call returns a new collection, so callers do not share one instance.
     */
    override fun get() : CatalogProductCollection {
        val preferences = sharedPreferences.get()
        val serializer = jsonSerializer.get()
        return CatalogProductCollection(preferences, serializer)
    }
}
