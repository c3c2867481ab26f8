/*
 * Declares two Rx Singles that give Preferences: one fresh from the remote config and one from its
 * cached copy.
 */
package app.prefs

import io.reactivex.Single

/**
 * Gives the remote config: freshly fetched, or as last fetched.
 */
interface PreferencesProvider {
    /**
     * The fresh form, so it may take a fetch before it emits.
     */
    fun remoteConfig(): Single<Preferences>
    fun cachedRemoteConfig(): Single<Preferences>
}
