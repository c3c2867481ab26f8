/*
 * Both properties are read-only and have no defaults, so any implementation must supply both.
 */
package ru.dalvoza.data.di.common

import errors.ErrorResolverDataSource
import ru.dalvoza.domain.permissions.PermissionsDataSource

/**
 * What the app hands the common data component besides its own services: the on-screen error
 * resolver and the permissions data source.
 */
interface CommonDependencies {
    val navigator: ErrorResolverDataSource
    val permissionsDataSource: PermissionsDataSource
}
