/*
 * Serves RemoteConfigApi by passing fetchConfig straight to the provider's remoteConfig Single,
 * with no caching or mapping of its own.
 */
package remoteconfig

import app.prefs.Preferences
import app.prefs.PreferencesProvider
import io.reactivex.Single
import ru.dalvoza.data.common.RemoteConfigApi

data class RemoteConfigRepository(
    private val remoteConfigSource: PreferencesProvider,
) : RemoteConfigApi {

    override fun fetchConfig(): Single<Preferences> {
        return remoteConfigSource.remoteConfig()
    }
}
