/*
 * Fragment helpers for runtime permissions. requestPermissions is called first: it reports Granted
 * when every permission is already held, asks the caller to show a rationale, or launches the
 * system request. checkPermissions then reads the grant results for that request and tells a
 * denial that warrants a rationale apart from a plain denial.
 */
package ru.dalvoza.presentation.base.extension

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.checkPermissions(
    permissions: List<String>,
    grantResults: IntArray,
): PermissionResult {
    // Any non-granted entry makes the result non-Granted; an empty array is treated as not granted.
    return if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
        val activity = requireActivity()
        // The rationale check runs on the whole list, not only on the denied entries.
        if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            PermissionResult.ShowRationale
        } else {
            PermissionResult.Denied
        }
    } else {
        PermissionResult.Granted
    }
}

@Suppress("LoopWithTooManyJumpStatements")
fun Fragment.requestPermissions(
    rationaleShown: Boolean,
    permissions: List<String>,
): PermissionRequestResult {
    val activity = requireActivity()
    for (permission in permissions) {
        val alreadyGranted =
            ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_GRANTED

        when {
            // Granted permissions are skipped, and the first missing one decides the result for
            // the whole list.
            alreadyGranted -> continue
            // After the caller has shown the rationale, passing rationaleShown as true skips this
            // branch and goes straight to the request.
            !rationaleShown &&
                permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> {
                return PermissionRequestResult.ShowRationale
            }
            else -> {
                // Requests the full list, including permissions already granted, and results come
                // back to the fragment with REQUEST_CODE.
                requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
                return PermissionRequestResult.Requested
            }
        }
    }
    // Also returned for an empty list.
    return PermissionRequestResult.Granted
}

private const val REQUEST_CODE = 100
