// Stand-in for the camera barcode scanner (Google ML Kit's camera wrapper): a device that
// this machine does not have. It keeps the scanner's state (enabled, visible, scanning, the code
// types asked for) over the three views of the scanner screen, and hands a code shown to the
// camera ([detect], on the scanner that holds the camera: [active]) to the screen's result
// listener while it is scanning.
package ru.dalvoza.code_scanner.presentation.code.google.camera

import android.view.View
import app.context.ContextHolder
import me.dm7.barcodescanner.core.ViewFinderView
import ru.dalvoza.code_scanner.presentation.code.google.camera.base.CameraSourcePreview
import ru.dalvoza.code_scanner.presentation.code.google.camera.base.GraphicOverlay
import ru.dalvoza.domain.barcode.BarcodeType

class GoogleCameraBarcodeScannerWrapper(
    private val viewFinderView: ViewFinderView,
    private val graphicOverlay: GraphicOverlay,
    private val cameraSourcePreview: CameraSourcePreview,
    @Suppress("unused") private val contextHolder: ContextHolder,
) {
    /** Gets each detected code and a callback that starts scanning again. */
    var resultListener: ((String, () -> Unit) -> Unit)? = null

    var isScanning = false
        private set
    private var enabled = true
    private var visible = true
    private var barcodeTypes: List<BarcodeType> = BarcodeType.values().toList()

    fun setBarcodeTypes(types: List<BarcodeType>) {
        barcodeTypes = types
    }

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
        if (!isEnabled) stopScanning()
    }

    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        val visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        cameraSourcePreview.visibility = visibility
        viewFinderView.visibility = visibility
        graphicOverlay.visibility = visibility
    }

    fun startScanning() {
        if (enabled) {
            isScanning = true
            active = this
        }
    }

    fun stopScanning() {
        isScanning = false
    }

    fun release() {
        stopScanning()
        graphicOverlay.clear()
        if (active === this) active = null
    }

    /**
     * A code of [type] in front of the camera: reaches the listener only while the scanner scans,
     * shows and looks for that type. Scanning pauses until the listener's callback resumes it.
     */
    fun detect(code: String, type: BarcodeType = barcodeTypes.first()): Boolean {
        if (!isScanning || !visible || type !in barcodeTypes) return false
        graphicOverlay.show(code)
        stopScanning()
        resultListener?.invoke(code) { startScanning() }
        return true
    }

    companion object {
        /** The scanner that holds the camera: the last one started and not released. */
        @Volatile
        var active: GoogleCameraBarcodeScannerWrapper? = null
            private set
    }
}
