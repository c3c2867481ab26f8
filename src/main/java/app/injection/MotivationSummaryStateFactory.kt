/*
 * Implements a Dagger factory that builds MotivationSummaryState from three providers. It stores
 * the providers at construction and resolves them only when get is called.
 */
package app.injection

import app.di6.AppComponent2
import dagger.internal.Factory
import javax.inject.Provider
import javax.inject.Provider as DataSourceProvider
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.data.storage.KeyValueStorage

class MotivationSummaryStateFactory(
    dispatchers: DataSourceProvider<CoroutineDispatchers>,
    motivationApi: AppComponent2.MotivationApiProvider,
    storage: DataSourceProvider<KeyValueStorage>
) : Factory<MotivationSummaryState> {

    val dispatchers: Provider<CoroutineDispatchers> = dispatchers
    /**
     * The AppComponent2.MotivationApiProvider argument is stored as a plain Provider of
     * MotivationApi.
     */
    val motivationApi: Provider<MotivationApi> = motivationApi
    val storage: Provider<KeyValueStorage> = storage

    /**
     * Each call resolves all three providers again and returns a new state object, with no caching
     * here.
     */
    override fun get(): MotivationSummaryState {
        val dispatchers = dispatchers.get()
        val motivationApi = motivationApi.get()
        val storage = storage.get()

        return MotivationSummaryState(dispatchers, motivationApi, storage)
    }
}
