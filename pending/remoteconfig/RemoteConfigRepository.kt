package remoteconfig

import configsource.RemoteConfig
import configsource.RemoteConfigSource
import reactive.Single
import ru.dalvoza.data.common.RemoteConfigApi

data class RemoteConfigRepository(
    private val remoteConfigSource: RemoteConfigSource,
) : RemoteConfigApi {

    /**
     * Returns the source's default prefs as the config; no fetch happens in this repository
     * itself.
     */
    override fun fetchConfig(): Single<RemoteConfig> {
        return remoteConfigSource.getDefaultPrefs()
    }
}
