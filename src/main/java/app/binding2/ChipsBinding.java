/*
 * Keeps references to a container holding a chip group, three text views and a separator view.
 * There is no bind method, so the caller must supply all six views to the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

public final class ChipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView hintView;

  /**
   * Typed as View rather than a widget subclass, so any kind of view can fill this slot.
   */
  @NonNull
  public final View separatorView;

  public ChipsBinding(@NonNull ConstraintLayout root, @NonNull ChipGroup chipGroup,
      @NonNull TextView labelView, @NonNull TextView valueView, @NonNull TextView hintView,
      @NonNull View separatorView) {
    this.root = root;
    this.chipGroup = chipGroup;
    this.labelView = labelView;
    this.valueView = valueView;
    this.hintView = hintView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
