/*
 * Dagger factory for RequestPermissionUseCase. Every get builds a new use case, calling each of
 * the four providers once, so the data source and the resolver factories are the ones those
 * providers hand out at that moment.
 */
package ru.dalvoza.domain.permissions

import javax.inject.Provider
import dagger.internal.Factory

class RequestPermissionUseCaseProvider(
    val permissionsDataSource: Provider<PermissionsDataSource>,
    val uiAwarePermissionErrorResolver: Provider<NotGrantedResolver>,
    val permissionDeniedAlertResolver: Provider<DeniedAlertResolver.Factory>,
    val neverAskResolver: Provider<PermanentlyDeniedResolver.Factory>
) : Factory<RequestPermissionUseCase> {

    override fun get() = RequestPermissionUseCase(
        permissionsDataSource.get(),
        uiAwarePermissionErrorResolver.get(),
        permissionDeniedAlertResolver.get(),
        neverAskResolver.get()
    )
}
