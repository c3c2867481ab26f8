/*
 * Dagger factory for RegionHolder. Each get call builds a new holder from the shared preferences
 * and JSON serializer that its providers return at that moment.
 */
package app.config.remote

import android.content.SharedPreferences
import serialization.JsonSerializer
import javax.inject.Provider
import ru.dalvoza.data.auth.RegionHolder
import dagger.internal.Factory

class RegionHolderProvider(
    sharedPreferences: Provider<SharedPreferences>,
    jsonSerializer: Provider<JsonSerializer>
): Factory<RegionHolder>{
    @JvmField
    val sharedPreferences: Provider<SharedPreferences> = sharedPreferences

    @JvmField
    val jsonSerializer: Provider<JsonSerializer> = jsonSerializer

    override fun get(): RegionHolder {
        return RegionHolder(sharedPreferences.get(), jsonSerializer.get())
    }
}
