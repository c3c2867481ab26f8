/*
 * Shows the permission prompt in a bottom sheet and reports the user's choice through
 * onResultListener. Either button reports first and then dismisses the sheet. The listener lives
 * only in memory, so a sheet recreated from saved state closes itself instead of showing buttons
 * with no receiver.
 */
package ru.dalvoza.customer.presentation.notification.permission

import android.os.Bundle
import androidx.compose.runtime.Composable
import ru.dalvoza.presentation.base.ComposeBottomSheetDialogFragment

class NotificationsPermissionDialogFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Defaults to a no-op, so until a caller sets it, clicks only dismiss the sheet.
     */
    var onResultListener: (NotificationPermissionAction) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // if fragment restored instance it won't have data in `onResultListener` so we dismiss it
            dismiss()
        }
    }

    @Composable
    override fun Content() {
        NotificationPermissionsDialogContent(
            onAllowClick = {
                onResultListener(NotificationPermissionAction.Allow)
                dismiss()
            },
            onCancelClick = {
                onResultListener(NotificationPermissionAction.Cancel)
                dismiss()
            },
        )
    }
}
