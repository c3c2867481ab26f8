/*
 * Connects a WebView permission request to the Android runtime permission dialog. The request has
 * to be stored with setPendingRequest before launch is called, because the dialog's result
 * callback reads it. Once the dialog closes, only the permissions the user granted are turned back
 * into WebView resources and granted on the stored request, which is then cleared.
 */
package ru.dalvoza.presentation.webpage

import android.Manifest
import android.webkit.PermissionRequest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

internal class PermissionHandler(componentFragment: Fragment) {

    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        componentFragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> grantPermissions(result.filterValues { it }.keys.toList()) }

    private var pendingRequest: PermissionRequest? = null

    fun launch(permissions: Array<String>) {
        permissionLauncher.launch(permissions)
    }

    fun grantPermissions(permission: List<String>) {
        val request = pendingRequest
        if (request != null) {
            val webPermissions = permission.map {
                when (it) {
                    Manifest.permission.RECORD_AUDIO -> PermissionRequest.RESOURCE_AUDIO_CAPTURE
                    Manifest.permission.CAMERA -> PermissionRequest.RESOURCE_VIDEO_CAPTURE
                    else -> null
                }
            }.toTypedArray()

            request.grant(webPermissions)
        }
        // Cleared even when nothing was pending, so a later dialog result can never reach an
        // earlier request.
        pendingRequest = null
    }

    fun setPendingRequest(request: PermissionRequest) {
        pendingRequest = request
    }
}
