/*
 * Holds direct references to the views of a layout under one ConstraintLayout root: an EditText, a
 * clear ImageView, cancel and send TextViews and a drag TextView.
 */
package app.scanner.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CodeInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView textDrag;

  /**
   * Stores each view exactly as given. Nothing is looked up or checked here.
   */
  public CodeInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputEditText,
      @NonNull ImageView ivClear, @NonNull TextView btnCancel,
      @NonNull TextView btnSend, @NonNull TextView textDrag) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.ivClear = ivClear;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
    this.textDrag = textDrag;
  }

  /**
   * Returns the ConstraintLayout root widened to View, as ViewBinding requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
