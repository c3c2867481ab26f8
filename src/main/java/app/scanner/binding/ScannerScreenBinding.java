/*
 * Holds direct references to the views of a screen under a CoordinatorLayout root: a
 * CameraSourcePreview with a GraphicOverlay, a ViewFinderView inside a FrameLayout, a barcode
 * EditText, a progress Group, two TextView buttons, a close ImageView, a hint TextView and two
 * ConstraintLayouts. The class only stores these views, and getRoot hands back the root.
 */
package app.scanner.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import me.dm7.barcodescanner.core.ViewFinderView;

import ru.dalvoza.code_scanner.presentation.code.google.camera.base.CameraSourcePreview;
import ru.dalvoza.code_scanner.presentation.code.google.camera.base.GraphicOverlay;

import androidx.viewbinding.ViewBinding;

public final class ScannerScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnAdditionalButton;

  @NonNull
  public final TextView btnScanNext;

  @NonNull
  public final CameraSourcePreview cvCameraPreview;

  @NonNull
  public final GraphicOverlay cvGraphicOverlay;

  @NonNull
  public final EditText etBarcode;

  /**
   * A ConstraintLayout Group draws nothing itself. Its visibility is applied to the views it
   * references, so a single call shows or hides that whole set.
   */
  @NonNull
  public final Group gBarcodeProgress;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvHint;

  /**
   * The viewfinder view comes from the dm7 barcodescanner library, while the preview and overlay
   * above come from the code_scanner package.
   */
  @NonNull
  public final ViewFinderView vfvViewfinderView;

  @NonNull
  public final ConstraintLayout vgContent;

  @NonNull
  public final ConstraintLayout vgScannerOverlay;

  @NonNull
  public final FrameLayout vgViewfinderContainer;

  /**
   * Each argument is stored as given in the matching final field. The constructor does no lookup
   * and no checks.
   */
  public ScannerScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnAdditionalButton,
      @NonNull TextView btnScanNext, @NonNull CameraSourcePreview cvCameraPreview,
      @NonNull GraphicOverlay cvGraphicOverlay, @NonNull EditText etBarcode,
      @NonNull Group gBarcodeProgress, @NonNull ImageView ivClose,
      @NonNull TextView tvHint, @NonNull ViewFinderView vfvViewfinderView,
      @NonNull ConstraintLayout vgContent, @NonNull ConstraintLayout vgScannerOverlay,
      @NonNull FrameLayout vgViewfinderContainer) {
    this.rootView = rootView;
    this.btnAdditionalButton = btnAdditionalButton;
    this.btnScanNext = btnScanNext;
    this.cvCameraPreview = cvCameraPreview;
    this.cvGraphicOverlay = cvGraphicOverlay;
    this.etBarcode = etBarcode;
    this.gBarcodeProgress = gBarcodeProgress;
    this.ivClose = ivClose;
    this.tvHint = tvHint;
    this.vfvViewfinderView = vfvViewfinderView;
    this.vgContent = vgContent;
    this.vgScannerOverlay = vgScannerOverlay;
    this.vgViewfinderContainer = vgViewfinderContainer;
  }

  /**
   * Returns the CoordinatorLayout root widened to View, as ViewBinding requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
