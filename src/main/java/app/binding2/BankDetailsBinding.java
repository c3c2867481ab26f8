/*
 * Wraps a bank details form: a container holding five text field views named bank, BIC,
 * correspondent account, payment account and recipient name. The static bind method looks up each
 * field by id beneath a given root, always in that order. It builds the binding only once all five
 * are found. The first field that is missing ends the search and is reported by resource name.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.dalvoza.design.TextFieldView;
import ru.pridano.customer.R;
import androidx.viewbinding.ViewBindings;

public final class BankDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextFieldView bankField;

  @NonNull
  public final TextFieldView bicField;

  @NonNull
  public final TextFieldView correspondentAccountField;

  @NonNull
  public final TextFieldView paymentAccountField;

  @NonNull
  public final TextFieldView recipientNameField;

  public BankDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextFieldView bankField,
      @NonNull TextFieldView bicField, @NonNull TextFieldView correspondentAccountField,
      @NonNull TextFieldView paymentAccountField, @NonNull TextFieldView recipientNameField) {
    this.rootView = rootView;
    this.bankField = bankField;
    this.bicField = bicField;
    this.correspondentAccountField = correspondentAccountField;
    this.paymentAccountField = paymentAccountField;
    this.recipientNameField = recipientNameField;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BankDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id still
    // set to the view that was missing. For example, if cvBank is found but cvBic is not, the
    // message names cvBic.
    missingId: {
      id = R.id.cvBank;
      TextFieldView bankField = (TextFieldView) ViewBindings.findChildViewById(rootView, R.id.cvBank);
      if (bankField == null) {
        break missingId;
      }

      id = R.id.cvBic;
      TextFieldView bicField = (TextFieldView) ViewBindings.findChildViewById(rootView, R.id.cvBic);
      if (bicField == null) {
        break missingId;
      }

      id = R.id.cvCorrespondentAccount;
      TextFieldView correspondentAccountField = (TextFieldView) ViewBindings.findChildViewById(rootView, R.id.cvCorrespondentAccount);
      if (correspondentAccountField == null) {
        break missingId;
      }

      id = R.id.cvPaymentAccount;
      TextFieldView paymentAccountField = (TextFieldView) ViewBindings.findChildViewById(rootView, R.id.cvPaymentAccount);
      if (paymentAccountField == null) {
        break missingId;
      }

      id = R.id.cvRecipientName;
      TextFieldView recipientNameField = (TextFieldView) ViewBindings.findChildViewById(rootView, R.id.cvRecipientName);
      if (recipientNameField == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded. A root
      // of another type therefore fails with ClassCastException rather than with the missing-view
      // error.
      return new BankDetailsBinding((ConstraintLayout) rootView, bankField, bicField,
          correspondentAccountField, paymentAccountField, recipientNameField);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
