/*
 * Both create overloads ignore their arguments and return a new StoreFactory, and each get()
 * builds a fresh DefaultStoreFactory, so no two calls share a factory.
 */
package store

import app.reclamation2.IntEquality
import appinfo.ApplicationInfo
import com.arkivanov.mvikotlin.core.store.StoreFactory as MviStoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import javax.inject.Provider
import ru.dalvoza.core.rx.CoroutineDispatchers

/** Provides the MVIKotlin store factory that a screen component's stores are made with. */
class StoreFactory : Provider<MviStoreFactory> {
    override fun get(): MviStoreFactory = DefaultStoreFactory()

    companion object {
        // The suppression covers both arguments, which the body never reads.
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun create(module: IntEquality, applicationInfo: Provider<ApplicationInfo>) = StoreFactory()

        /** The same factory for the components that hand in their coroutine dispatchers (loyalty, name suggestions). */
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun create(dispatchers: CoroutineDispatchers, applicationInfo: Provider<*>) = StoreFactory()
    }
}
