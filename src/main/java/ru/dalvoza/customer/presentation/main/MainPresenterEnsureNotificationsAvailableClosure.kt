/*
 * Decides whether enough seconds have passed since the last stored check to look at the
 * notification permission again. If so, it checks the permission, stores the current time and asks
 * the view for the allow-notifications dialog when access is denied. The time kept through
 * getPosition/setPosition is shared state, read first and rewritten after each check.
 */
package ru.dalvoza.customer.presentation.main

import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.permissions.PermissionResult

internal class MainPresenterEnsureNotificationsAvailableClosure(
    private val presenter: MainPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val wakeUpsCount = presenter.commonDataSource.countItems()
        val previousWakeUpTime = presenter.commonDataSource.getPosition()
        val currentTime = Instant.now().epochSecond

        val wakeUpTimeDiff = currentTime - previousWakeUpTime

        // Example: stored 1000, now 1500, countItems 3600 gives 500 < 3600, so the check is
        // skipped; a difference equal to the threshold still checks.
        val shouldCheckNotificationPermission = wakeUpTimeDiff >= wakeUpsCount

        presenter.logger.d("Should check notification permission: $shouldCheckNotificationPermission")

        if (!shouldCheckNotificationPermission) return

        presenter.permissionsDataSource.resetPermissionState()
        val permissionStatus = presenter.permissionsDataSource
            .checkPermission("android.permission.POST_NOTIFICATIONS")
            .await()

        presenter.logger.d("Notification permission is $permissionStatus")

        // This runs after the await, so a check that throws leaves the old time and the next call
        // tries again.
        presenter.commonDataSource.setPosition(Instant.now().epochSecond)

        when (permissionStatus) {
            is PermissionResult.Granted -> {
            }
            is PermissionResult.DeniedResult -> {
                presenter.logger.d("Showing notification permission dialog")
                presenter.view.showAllowNotificationsDialog()
            }
        }
    }
}
