/*
 * Dagger factory that delegates each get to the module's provideStoreFactory.
 */
package factories

import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory
import dagger.internal.Factory
import javax.inject.Provider
import modules.StoreModule

/** Gives the store factory of a [StoreModule]. */
class StoreModuleFactory(private val module: StoreModule) : Factory<StoreFactory> {
    override fun get(): StoreFactory = module.provideStoreFactory()

    companion object {
        // create accepts applicationInfo but drops it; only the module is used.
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun create(module: StoreModule, applicationInfo: Provider<ApplicationInfo>) = StoreModuleFactory(module)
    }
}
