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

import viewbinding.ViewBinding;

/**
 * Holds the views of the scanner screen, each passed in by the caller and stored as is. This class
 * does no lookup of its own, so it can't check that the views belong to one layout.
 */
public final class ScannerScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnOpenInput;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final CameraSourcePreview cameraSourcePreview;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final Group cameraGroup;

  @NonNull
  public final ImageView scanningImageView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final ViewFinderView viewFinderView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final FrameLayout cameraPreview;

  public ScannerScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnOpenInput,
      @NonNull TextView messageTextView, @NonNull CameraSourcePreview cameraSourcePreview,
      @NonNull GraphicOverlay graphicOverlay, @NonNull EditText codeEditText,
      @NonNull Group cameraGroup, @NonNull ImageView scanningImageView,
      @NonNull TextView infoTextView, @NonNull ViewFinderView viewFinderView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout inputLayout,
      @NonNull FrameLayout cameraPreview) {
    this.rootView = rootView;
    this.btnOpenInput = btnOpenInput;
    this.messageTextView = messageTextView;
    this.cameraSourcePreview = cameraSourcePreview;
    this.graphicOverlay = graphicOverlay;
    this.codeEditText = codeEditText;
    this.cameraGroup = cameraGroup;
    this.scanningImageView = scanningImageView;
    this.infoTextView = infoTextView;
    this.viewFinderView = viewFinderView;
    this.contentLayout = contentLayout;
    this.inputLayout = inputLayout;
    this.cameraPreview = cameraPreview;
  }

  /**
   * Gives the coordinator layout passed as rootView, the view the screen attaches.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
