/*
 * Returns a fresh instance on each get call, chosen by index: 0 gives NetworkDefaults, 1 a
 * LocalStore, and any other index a Gson.
 */
package app.di3

import androidx.camera.core.impl.g_2
import androidx.compose.ui.text.platform.j_2
import app.di7.PlaceholderModule
import app.inject.Factory
import com.google.gson.GsonBuilder
import spay.sdk.internal.LocalStore

class ModuleProvider(
    private val module: Any,
    private val index: Int
) : Factory {
    override fun get(): Any {
        // The module is only type-checked; each instance is created directly
        return when (index) {
            0 -> {
                module as j_2
                NetworkDefaults()
            }
            1 -> {
                module as g_2
                LocalStore()
            }
            else -> {
                module as PlaceholderModule
                // A GsonBuilder with no options yields a Gson with default settings, for example
                // null fields are left out when serializing.
                GsonBuilder().create()
            }
        }
    }
}
