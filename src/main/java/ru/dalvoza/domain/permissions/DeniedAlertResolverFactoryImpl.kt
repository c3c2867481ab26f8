/*
 * Builds DeniedAlertResolver instances, taking a fresh PermissionsDataSource from the provider on
 * every create call.
 */
package ru.dalvoza.domain.permissions

class DeniedAlertResolverFactoryImpl(
    private val delegateFactory: DeniedAlertResolverProvider
) : DeniedAlertResolver.Factory {

    override fun create(permission: String, message: String): DeniedAlertResolver =
        DeniedAlertResolver(
            delegateFactory.permissionsDataSource.get(),
            permission,
            message
        )
}
