/*
 * Factory that creates a LocationPermissionChecker on each get() from whatever
 * PermissionsDataSource the provider returns at that time.
 */
package ru.dalvoza.location.domain

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.domain.permissions.PermissionsDataSource
import dagger.internal.Provider as DaggerProvider

class LocationPermissionCheckerFactory(
    permissionsDataSource: DaggerProvider<PermissionsDataSource>
) : Factory<LocationPermissionChecker> {
    /**
     * Kept as a provider so resolution waits until get().
     */
    private val permissionsDataSource: Provider<PermissionsDataSource> = permissionsDataSource

    override fun get(): LocationPermissionChecker {
        return LocationPermissionChecker(permissionsDataSource.get())
    }

    companion object {
        /**
         * Static entry point for Java callers; equivalent to calling the constructor with the same
         * provider.
         */
        @JvmStatic
        fun create(
            permissionsDataSource: DaggerProvider<PermissionsDataSource>
        ): LocationPermissionCheckerFactory {
            return LocationPermissionCheckerFactory(permissionsDataSource)
        }
    }
}
