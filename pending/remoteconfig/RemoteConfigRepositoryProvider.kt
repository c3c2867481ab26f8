package remoteconfig

import component.AppComponent
import configsource.RemoteConfigSource
import factories.Factory
import providers.Provider

class RemoteConfigRepositoryProvider(
    remoteConfigSource: AppComponent.RemoteConfigSourceProvider,
) : Factory<RemoteConfigRepository> {

    private val remoteConfigSource: Provider<RemoteConfigSource> = remoteConfigSource

    /**
     * Each call builds a new repository around the source obtained from the provider at that
     * moment, so instances are not shared.
     */
    override fun get(): RemoteConfigRepository {
        val prefs = remoteConfigSource.get()
        return RemoteConfigRepository(prefs)
    }
}
