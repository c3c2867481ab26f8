/*
 * Asks for runtime permissions through the UiAwareService request channel. Each call sends a
 * PermissionRequest to the screen client and maps the ScreenResult back to completion or to a
 * typed exception. The only shared state is the permanentlyDenied set: requestPermission adds to
 * it, requestPermission and checkPermission read it, and showPermanentlyDeniedMessage and
 * resetPermissionState remove entries. The set lives only in memory, so it starts empty for each
 * new instance.
 */
package ru.dalvoza.uiaware.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import io.reactivex.Completable
import io.reactivex.Single
import permission.PermissionResult as ScreenResult
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedException
import ru.dalvoza.domain.device.permissions.error.PermissionDeniedPermanentlyException
import ru.dalvoza.domain.device.permissions.error.PermissionNotGrantedException
import ru.dalvoza.domain.device.permissions.error.UserRoutedToSettingsForPermissionResolving
import ru.dalvoza.domain.permissions.PermissionResult
import ru.dalvoza.domain.permissions.PermissionsDataSource
import uiawareservice.UiAwareService

/**
 * Asks for permissions and shows the denial alerts on the resumed screen
 * (UiAwarePermissionsClient). A permission denied with "don't ask again" is remembered, so it is
 * not asked again until resetPermissionState().
 */
class PermissionsHelper(
    private val context: Context
) : UiAwareService<PermissionsHelper.PermissionRequest, ScreenResult, ScreenResult>(), PermissionsDataSource {

    /**
     * These are the three kinds of screen request: the system permission dialog, an alert after a
     * plain denial, and a prompt that leads to the settings after "don't ask again".
     */
    sealed class PermissionRequest {
        data class Ask(val permission: String) : PermissionRequest()

        data class DeniedAlert(val permission: String, val message: String) : PermissionRequest()

        data class PermanentlyDeniedMessage(val permission: String, val message: String) : PermissionRequest()
    }

    /**
     * This set holds the permission strings that the system dialog denied without a rationale.
     */
    private val permanentlyDenied: MutableSet<String> = mutableSetOf()

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * defer makes the grant check and the set lookup happen on each subscription rather than when
     * the method is called.
     */
    override fun requestPermission(permission: String): Completable = Completable.defer {
        when {
            // A permission that is already granted completes without showing anything.
            isGranted(permission) -> Completable.complete()
            // A remembered permission fails at once, and the system dialog is not shown.
            permission in permanentlyDenied -> Completable.error(PermissionDeniedPermanentlyException(permission))
            else -> request(PermissionRequest.Ask(permission)).flatMapCompletable { response ->
                val grant = (response as? ScreenResult.AskPermissionResult)?.results?.firstOrNull()
                // Only the first result is read, since one permission is asked. Granted completes.
                // Denied with a rationale gives PermissionDeniedException. Denied without a
                // rationale is remembered and gives PermissionDeniedPermanentlyException.
                when {
                    grant?.result == PackageManager.PERMISSION_GRANTED -> Completable.complete()
                    // a dismissed dialog gives no result: counts as a plain denial
                    grant == null || grant.shouldShowPermissionRationale ->
                        Completable.error(PermissionDeniedException(permission))
                    else -> {
                        // The permission is added before the error is emitted, so the next call
                        // stops at the set check above.
                        permanentlyDenied += permission
                        Completable.error(PermissionDeniedPermanentlyException(permission))
                    }
                }
            }
        }
    }

    /**
     * fromCallable evaluates on subscription and never shows any UI. A permission that is neither
     * granted nor remembered, including one never asked, is reported as NeedsRationale.
     */
    override fun checkPermission(permission: String): Single<PermissionResult> = Single.fromCallable {
        when {
            isGranted(permission) -> PermissionResult.Granted(permission)
            permission in permanentlyDenied -> PermissionResult.DeniedResult.DeniedPermanently(permission)
            else -> PermissionResult.DeniedResult.NeedsRationale(permission)
        }
    }

    /**
     * Clearing the set makes every remembered permission go through the system dialog again.
     */
    override fun resetPermissionState() {
        permanentlyDenied.clear()
    }

    override fun checkPermissionStatus(permission: String): Single<PermissionResult> = checkPermission(permission)

    /**
     * Only AskGranted completes. Any other response, including a CheckResult, becomes
     * PermissionDeniedException.
     */
    override fun showDeniedAlert(permission: String, message: String): Completable =
        request(PermissionRequest.DeniedAlert(permission, message)).flatMapCompletable { response ->
            if (response == ScreenResult.AskResult.AskGranted) Completable.complete()
            else Completable.error(PermissionDeniedException(permission))
        }

    /**
     * On CheckGranted the stream still ends with UserRoutedToSettingsForPermissionResolving
     * instead of completing, so the caller is not told the permission is granted. Any other answer
     * keeps it denied permanently.
     */
    override fun showPermanentlyDeniedMessage(permission: String, message: String): Completable =
        request(PermissionRequest.PermanentlyDeniedMessage(permission, message)).flatMapCompletable { response ->
            if (response == ScreenResult.CheckResult.CheckGranted) {
                // the system is asked again once the user is back from the settings
                permanentlyDenied -= permission
                openSettings()
                Completable.error(UserRoutedToSettingsForPermissionResolving())
            } else {
                Completable.error(PermissionDeniedPermanentlyException(permission))
            }
        }

    /**
     * This opens the app's own details page in the system settings. FLAG_ACTIVITY_NEW_TASK is
     * needed because startActivity is called on a Context that is not necessarily an Activity.
     */
    override fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Shows nothing: it completes only if the permission is granted when subscribed.
     */
    override fun requestRationale(permission: String): Completable = Completable.defer {
        if (isGranted(permission)) Completable.complete()
        else Completable.error(PermissionNotGrantedException(permission))
    }

    /**
     * Both result type parameters are ScreenResult, so the response passes through unchanged.
     */
    override fun toResult(response: ScreenResult, request: PermissionRequest): ScreenResult = response
}
