/*
 * Holds the data source provider that PermanentlyDeniedResolverFactoryImpl reads on each create;
 * the static create only calls the constructor.
 */
package ru.dalvoza.domain.permissions

import javax.inject.Provider

class PermissionsSourceFactory(
    val permissionsDataSource: Provider<PermissionsDataSource>
) {
    companion object {

        @JvmStatic
        fun create(permissionsDataSource: Provider<PermissionsDataSource>): PermissionsSourceFactory {
            return PermissionsSourceFactory(permissionsDataSource)
        }
    }
}
