/*
 * Dagger factory that builds a new SyriNixRepository on each get() call from the dispatchers and
 * API providers. ScopedProvider is only an import alias of javax.inject.Provider.
 */
package ru.dalvoza.data.syrinix

import dagger.internal.Factory
import javax.inject.Provider
import javax.inject.Provider as ScopedProvider
import ru.dalvoza.core.rx.CoroutineDispatchers

class SyriNixRepositoryFactory(
    dispatchers: ScopedProvider<CoroutineDispatchers>,
    api: Provider<SyriNixApi>,
) : Factory<SyriNixRepository> {

    private val dispatchersProvider: Provider<CoroutineDispatchers> = dispatchers
    private val apiProvider: Provider<SyriNixApi> = api

    /**
     * Each instance has its own event flow, so collectors see only changes made through the
     * instance they observe.
     */
    override fun get(): SyriNixRepository {
        val dispatchers = dispatchersProvider.get()
        val api = apiProvider.get()
        return SyriNixRepository(
            dispatchers = dispatchers,
            api = api,
        )
    }
}
