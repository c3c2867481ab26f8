/*
 * Receives the PermissionRequest values of PermissionsHelper through BaseUiAwareServiceClient and
 * turns each one into UI on the given FragmentActivity. The requestId from sendRequest is passed
 * on as the request code of both the system permission dialog and the alert. ActivityHolder
 * answers rationale questions for the same activity.
 */
package ru.dalvoza.uiaware.permissions

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import permission.PermissionResult
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withData
import ru.dalvoza.presentation.design.dialog.AlertBottomSheetFragment.Companion.withMessage
import ru.dalvoza.uiaware.presentation.BaseUiAwareServiceClient
import store.SharedStore

/**
 * Shows the permission requests of [PermissionsHelper] on the activity: the system dialog, or an
 * alert whose answer comes back to the activity flagged IS_PERMISSION_DENIED_ALERT or
 * IS_RESOLVE_NEVER_ASK_AGAIN_REQUEST.
 */
class UiAwarePermissionsClient(
    service: PermissionsHelper,
    componentIdStorage: SharedStore,
    private val activity: FragmentActivity
) : BaseUiAwareServiceClient<PermissionsHelper.PermissionRequest, PermissionResult>(service, componentIdStorage) {

    val activityHolder = ActivityHolder(activity)

    /**
     * shouldShowRequestPermissionRationale is true after a plain denial. It is false before the
     * first request and after "don't ask again".
     */
    class ActivityHolder(private val activity: Activity) {
        fun shouldShowRationale(permission: String): Boolean =
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    /**
     * A request without a message opens the system dialog. The two alert kinds differ only in the
     * flag they set.
     */
    override fun sendRequest(requestId: Int, localRequestId: Int, request: PermissionsHelper.PermissionRequest) {
        when (request) {
            is PermissionsHelper.PermissionRequest.Ask ->
                ActivityCompat.requestPermissions(activity, arrayOf(request.permission), requestId)
            is PermissionsHelper.PermissionRequest.DeniedAlert ->
                showAlert(requestId, request.message, "IS_PERMISSION_DENIED_ALERT")
            is PermissionsHelper.PermissionRequest.PermanentlyDeniedMessage ->
                showAlert(requestId, request.message, "IS_RESOLVE_NEVER_ASK_AGAIN_REQUEST")
        }
    }

    /**
     * setTargetFragment is deprecated, so the warning is suppressed here.
     */
    @Suppress("DEPRECATION")
    private fun showAlert(requestId: Int, message: String, flag: String) {
        // The flag is stored as a true boolean in the alert's arguments, so whoever receives the
        // answer can tell a denial alert from a settings prompt.
        val alert = AlertBottomSheetFragment()
            .withMessage(message)
            .withData { putBoolean(flag, true) }
        // no target fragment: the answer goes to the activity under this request code
        alert.setTargetFragment(null, requestId)
        // The flag string also serves as the fragment tag.
        alert.show(activity.supportFragmentManager, flag)
    }
}
