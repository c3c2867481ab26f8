package app.config.remote

import android.content.SharedPreferences
import json.JsonSerializer
import mi.a_2
import ru.dalvoza.data.auth.RegionHolder
import vh.c_2
import vh.g_2

/**
 * Builds a RegionHolder from the shared preferences and JSON serializer that get() resolves.
 */
class RegionHolderProvider(
    sharedPreferences: g_2<SharedPreferences>,
    jsonSerializer: g_2<JsonSerializer>
): c_2<RegionHolder>{
    @JvmField
    val sharedPreferences: a_2<SharedPreferences> = sharedPreferences

    @JvmField
    val jsonSerializer: a_2<JsonSerializer> = jsonSerializer

    override fun get(): RegionHolder {
        // Both dependencies are resolved at each call, and each call gives a new holder.
        return RegionHolder(sharedPreferences.get(), jsonSerializer.get())
    }
}
