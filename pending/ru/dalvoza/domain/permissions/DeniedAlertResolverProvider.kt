package ru.dalvoza.domain.permissions

import mi.Provider

/**
 * Only carries the data source provider for DeniedAlertResolverFactoryImpl.
 */
class DeniedAlertResolverProvider(
    val permissionsDataSource: Provider<PermissionsDataSource>
)
