/*
 * Dagger factory that builds a new RemoteConfigRepository on each get call, taking the
 * PreferencesProvider from its Provider only at that moment.
 */
package remoteconfig

import app.prefs.PreferencesProvider
import dagger.internal.Factory
import javax.inject.Provider

class RemoteConfigRepositoryProvider(
    remoteConfigSource: Provider<PreferencesProvider>,
) : Factory<RemoteConfigRepository> {

    private val remoteConfigSource: Provider<PreferencesProvider> = remoteConfigSource

    override fun get(): RemoteConfigRepository {
        val prefs = remoteConfigSource.get()
        return RemoteConfigRepository(prefs)
    }
}
