/*
 * Builds a ScannerScreenBinding from a fragment's current view by looking up each required child
 * view by id, in a fixed order. The do-while(false) block runs once, and the first lookup that
 * returns null breaks out of it. At that point the id variable still holds the failed view's id,
 * so the error names the missing resource. Several views are checked for presence but not passed
 * to the binding. The fragment must already have a view, since requireView throws otherwise.
 */
package ru.dalvoza.code_scanner.presentation.code

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.scanner.binding.ScannerScreenBinding
import me.dm7.barcodescanner.core.ViewFinderView
import ru.dalvoza.code_scanner.presentation.code.google.camera.base.CameraSourcePreview
import ru.dalvoza.code_scanner.presentation.code.google.camera.base.GraphicOverlay
import ru.pridano.customer.R

class CodeScannerFragmentSpecialInlinedViewBindingFragmentDefaultClosure: (Fragment) -> ScannerScreenBinding {
    override fun invoke(fragment: Fragment): ScannerScreenBinding {
        val view = fragment.requireView()
        // Tracks the id of the view being looked up, reported if it is missing
        var id = R.id.btnAdditionalButton
        // The labelled loop is a single pass whose only purpose is to let any failed lookup jump
        // to the error path with break.
        missing@ do {
            val btnAdditionalButton = view.findViewById<TextView>(id) ?: break@missing
            id = R.id.btnScanNext
            val btnScanNext = view.findViewById<TextView>(id) ?: break@missing
            id = R.id.cvCameraPreview
            val cvCameraPreview = view.findViewById<CameraSourcePreview>(id) ?: break@missing
            id = R.id.cvGraphicOverlay
            val cvGraphicOverlay = view.findViewById<GraphicOverlay>(id) ?: break@missing
            id = R.id.etBarcode
            val etBarcode = view.findViewById<EditText>(id) ?: break@missing
            id = R.id.gBarcodeProgress
            val gBarcodeProgress = view.findViewById<Group>(id) ?: break@missing
            id = R.id.ivClose
            val ivClose = view.findViewById<ImageView>(id) ?: break@missing
            id = R.id.pbBarcode
            // Only presence is checked here and for the three plain views below; these results are
            // discarded.
            view.findViewById<ProgressBar>(id) ?: break@missing
            id = R.id.tvHint
            val tvHint = view.findViewById<TextView>(id) ?: break@missing
            id = R.id.vBarcodeProgressBg
            view.findViewById<View>(id) ?: break@missing
            id = R.id.vLoadingBlock
            view.findViewById<View>(id) ?: break@missing
            id = R.id.vScannerOverlay
            view.findViewById<View>(id) ?: break@missing
            id = R.id.vfvViewfinderView
            val vfvViewfinderView = view.findViewById<ViewFinderView>(id) ?: break@missing
            id = R.id.vgContent
            val vgContent = view.findViewById<ConstraintLayout>(id) ?: break@missing
            // The root view is cast directly, so a root of another type throws ClassCastException
            // instead of the missing-view error.
            val root = view as androidx.coordinatorlayout.widget.CoordinatorLayout
            id = R.id.vgScannerOverlay
            val vgScannerOverlay = view.findViewById<ConstraintLayout>(id) ?: break@missing
            id = R.id.vgViewfinderContainer
            val vgViewfinderContainer = view.findViewById<FrameLayout>(id) ?: break@missing
            // Reached only when every lookup succeeded; the argument order must match the
            // binding's constructor.
            return ScannerScreenBinding(
                root,
                btnAdditionalButton,
                btnScanNext,
                cvCameraPreview,
                cvGraphicOverlay,
                etBarcode,
                gBarcodeProgress,
                ivClose,
                tvHint,
                vfvViewfinderView,
                vgContent,
                vgScannerOverlay,
                vgViewfinderContainer
            )
        } while (false)
        // For example, if tvHint is absent, id is still R.id.tvHint here, so its resource name
        // goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
