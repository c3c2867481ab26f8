/*
 * Factory that builds a BarcodeProductCollection from shared preferences and a JsonSerializer.
 */
package app.check

import android.content.SharedPreferences
import javax.inject.Provider
import ru.dalvoza.data.check.BarcodeProductCollection
import javax.inject.Provider as DataSourceProvider
import dagger.internal.Factory
import serialization.JsonSerializer

class BarcodeProductCollectionProvider(sharedPreferences: DataSourceProvider<SharedPreferences>,
                                                jsonSerializer: DataSourceProvider<JsonSerializer>) : Factory<BarcodeProductCollection> {
    val sharedPreferences: Provider<SharedPreferences> = sharedPreferences
    val jsonSerializer: Provider<JsonSerializer> = jsonSerializer

    /**
     * Each call constructs a new collection and asks both providers again, so nothing is cached
     * here; any reuse depends on what those providers return.
     */
    override fun get(): BarcodeProductCollection {
        val preferences = sharedPreferences.get()
        val serializer = jsonSerializer.get()
        return BarcodeProductCollection(preferences, serializer)
    }
}
