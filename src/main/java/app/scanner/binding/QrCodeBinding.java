/*
 * Holds the views of a layout under one ConstraintLayout root: two ImageViews, two TextViews and a
 * nested ItemAlertTitleBinding for the title. bind looks up each child by id in a fixed order and
 * wraps the title view in its own binding. It builds the binding only when every view is found,
 * and otherwise throws, naming the first missing id.
 */
package app.scanner.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ItemAlertTitleBinding;

import ru.pridano.customer.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class QrCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvActionButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ItemAlertTitleBinding tvQrTitle;

  public QrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBarcode,
      @NonNull ImageView ivShare, @NonNull TextView tvActionButton,
      @NonNull TextView tvDescription, @NonNull ItemAlertTitleBinding tvQrTitle) {
    this.rootView = rootView;
    this.ivBarcode = ivBarcode;
    this.ivShare = ivShare;
    this.tvActionButton = tvActionButton;
    this.tvDescription = tvDescription;
    this.tvQrTitle = tvQrTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Needs a root that contains all five ids. The search stops at the first id that is absent. For
   * example, if ivBarcode is found but ivShare is not, id is left as R.id.ivShare and the message
   * names that resource.
   */
  @NonNull
  public static QrCodeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of that view for the error message.
    int id;
    // Every break leaves this labelled block and falls through to the throw below. The only normal
    // exit is the return at its end.
    missingId: {
      id = R.id.ivBarcode;
      // findChildViewById searches the root's descendants. The cast throws ClassCastException if
      // the view under this id is not an ImageView.
      ImageView ivBarcode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvActionButton;
      TextView tvActionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionButton == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvQrTitle;
      // Kept as a plain View until the null check passes, then cast to TextView.
      View tvQrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrTitle == null) {
        break missingId;
      }
      TextView tvQrTitleView = (TextView) tvQrTitle;
      // The same TextView is passed twice, so the nested binding's root and its title are one
      // view.
      ItemAlertTitleBinding binding_tvQrTitle = new ItemAlertTitleBinding(tvQrTitleView, tvQrTitleView);

      // Casting rootView assumes the caller passed a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new QrCodeBinding((ConstraintLayout) rootView, ivBarcode, ivShare, tvActionButton,
          tvDescription, binding_tvQrTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
