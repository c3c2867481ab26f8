/*
 * Holds the data source provider that DeniedAlertResolverFactoryImpl reads on each create.
 */
package ru.dalvoza.domain.permissions

import javax.inject.Provider

class DeniedAlertResolverProvider(
    val permissionsDataSource: Provider<PermissionsDataSource>
)
