/*
 * Requests the notification permission, then re-reads its status and reacts to it. Granted and
 * needs-rationale do nothing; permanently denied either opens the system notification settings or
 * calls start() on commonDataSource. The permission state is reset first, and andThen makes the
 * request complete before checkPermissionStatus runs.
 */
package ru.dalvoza.customer.presentation.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.permissions.PermissionResult

internal class MainPresenterRequestNotificationPermissionClosure(
    private val presenter: MainPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.logger.d("Requesting notification permission")
        presenter.permissionsDataSource.resetPermissionState()
        val permissionStatus = presenter.permissionsDataSource
            .requestPermission("android.permission.POST_NOTIFICATIONS")
            .andThen(presenter.permissionsDataSource.checkPermissionStatus("android.permission.POST_NOTIFICATIONS"))
            .await()

        presenter.logger.d("Notification permission requested: $permissionStatus")

        when (permissionStatus) {
            is PermissionResult.Granted -> {

            }
            is PermissionResult.DeniedResult.NeedsRationale -> {
            }
            is PermissionResult.DeniedResult.DeniedPermanently -> {
                // When isActive() is true the user is sent to settings; otherwise start() is
                // called, which the log describes as saving the already-asked flag.
                if (presenter.commonDataSource.isActive()) {
                    presenter.logger.d("Sending user to settings")
                    presenter.view.openNotificationSettings()
                } else {
                    presenter.logger.d("Saving already asked flag")
                    presenter.commonDataSource.start()
                }
            }
        }
    }
}
