/*
 * Handles the WebView's browser-level requests for new windows, media permissions and file
 * uploads. A new-window request is unpacked into a WebViewTransportWrapper and handed to the
 * onCreateWindow lambda. Camera and microphone requests go through the shared PermissionHandler.
 * For file uploads one ValueCallback is kept in uploadCallback. The system chooser's result comes
 * back through an activity-result launcher, is delivered to that callback, and the callback is
 * then cleared.
 */
package ru.dalvoza.presentation.webpage

import android.Manifest
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

internal class WebPageChromeClient(
    componentFragment: Fragment,
    private val permissionHandler: PermissionHandler,
    private val onCreateWindow: (WebViewTransportWrapper, isDialog: Boolean, isUserGesture: Boolean) -> Boolean,
    ) : WebChromeClient(){

    companion object {
        private const val DEFAULT_VALUE = 0

    }

    /**
     * Callback of the upload in progress. At most one is held, and each result path answers it
     * once and sets it back to null.
     */
    private var uploadCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered in the constructor, so this client has to be created during the fragment's
     * initialization.
     */
    private val fileChooserLauncher: ActivityResultLauncher<Intent> = componentFragment.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onFileChooserResult(result.data) }


    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {

        // Without a message, or without a WebViewTransport in its obj, there is nothing to attach
        // a new WebView to, so the window is refused.
        val message = resultMsg ?: return false
        val transport = message.obj as? WebView.WebViewTransport
            ?: return false

        this.onCreateWindow.invoke(
            WebViewTransportWrapper(message, transport),
            isDialog,
            isUserGesture
        )
        // True tells the WebView that a window will be provided; the lambda's own Boolean result
        // is discarded.
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Stored before launching, because the permission dialog's result callback looks up this
        // request in order to grant it.
        permissionHandler.setPendingRequest(request)
        permissionHandler.launch(
            request.resources.mapNotNull {
                when (it) {
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
                    else -> null
                }
            }.toTypedArray()
        )
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean = uploadCallback.let {
        // A chooser request still waiting from an earlier call is answered with null first, so it
        // is cancelled rather than left waiting.
        it?.onReceiveValue(null)
        uploadCallback = null
        uploadCallback = filePathCallback
        // Returns true, telling the WebView that the callback will be answered later from the
        // launcher result.
        onShowFileChooser(fileChooserParams)
    }

    private fun onShowFileChooser(fileChooserParams: FileChooserParams): Boolean {
        val intent = fileChooserParams.createIntent().apply {
            // Multiple selection is always requested, whatever mode the page asked for.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        fileChooserLauncher.launch(intent)
        return true
    }


    @Suppress("USELESS_IS_CHECK")
    private fun onFileChooserResult(intent: Intent?) {
        // A cancelled chooser returns no intent; the callback is then answered with null at
        // once so the page can open a chooser again.
        val data: Intent = intent ?: run {
            uploadCallback?.onReceiveValue(null)
            uploadCallback = null
            return
        }
        val clipData: ClipData? = data.clipData

        val returnData: Array<Uri>? = when {
            // Several picked files arrive in clipData, and each item's uri becomes one entry; for
            // example, three files give a three-element array.
            clipData != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 -> clipData.let {
                Array(it.itemCount) { i -> it.getItemAt(i).uri }
            }
            // A single pick arrives as the intent's data uri. With neither, the callback receives
            // null.
            data.data is Uri -> arrayOf(data.data!!)
            else -> null
        }

        uploadCallback?.onReceiveValue(returnData)
        uploadCallback = null
    }
}
