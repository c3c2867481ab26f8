/*
 * Holds the applicant form's views as public final fields, set once in the constructor and never
 * replaced, so the screen reads them directly with no lookups. The class finds no views itself:
 * whoever builds it passes each view already inflated, and getRoot returns the CoordinatorLayout
 * passed as rootView, which ViewBinding treats as the layout's top view.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.dalvoza.design.TextFieldView;

/**
 * The views of the reclamation applicant form (fragment_reclamation_applicant) that its screen
 * reads; ApplicantFragment's binder looks them up and hands them in this order.
 */
public final class ApplicantBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextFieldView cvRecipient;

  @NonNull
  public final EditText etAddressOfRegistration;

  @NonNull
  public final EditText etDateOfIssue;

  @NonNull
  public final EditText etDocumentNumber;

  @NonNull
  public final EditText etDocumentSeries;

  @NonNull
  public final EditText etDocumentType;

  @NonNull
  public final EditText etIssuedBy;

  @NonNull
  public final EditText etPostalAddress;

  @NonNull
  public final ImageView ivEditRecipient;

  @NonNull
  public final TextInputLayout tilPostalAddress;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvMatchWithRegistration;

  @NonNull
  public final TextView tvSpecifyRecipientData;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final NestedScrollView vgContent;

  /**
   * Takes every view ready-made, so the caller must keep this parameter order; swapping two views
   * of the same type, such as two EditTexts or two TextViews, still compiles but wires the wrong
   * field.
   */
  public ApplicantBinding(@NonNull CoordinatorLayout rootView, @NonNull TextFieldView cvRecipient,
      @NonNull EditText etAddressOfRegistration, @NonNull EditText etDateOfIssue,
      @NonNull EditText etDocumentNumber, @NonNull EditText etDocumentSeries,
      @NonNull EditText etDocumentType, @NonNull EditText etIssuedBy,
      @NonNull EditText etPostalAddress, @NonNull ImageView ivEditRecipient,
      @NonNull TextInputLayout tilPostalAddress, @NonNull TextView tvContinue,
      @NonNull TextView tvMatchWithRegistration, @NonNull TextView tvSpecifyRecipientData,
      @NonNull TextView tvTerms, @NonNull NestedScrollView vgContent) {
    // Plain assignments with no null checks, so the @NonNull annotations are a promise from the
    // caller, not enforced here.
    this.rootView = rootView;
    this.cvRecipient = cvRecipient;
    this.etAddressOfRegistration = etAddressOfRegistration;
    this.etDateOfIssue = etDateOfIssue;
    this.etDocumentNumber = etDocumentNumber;
    this.etDocumentSeries = etDocumentSeries;
    this.etDocumentType = etDocumentType;
    this.etIssuedBy = etIssuedBy;
    this.etPostalAddress = etPostalAddress;
    this.ivEditRecipient = ivEditRecipient;
    this.tilPostalAddress = tilPostalAddress;
    this.tvContinue = tvContinue;
    this.tvMatchWithRegistration = tvMatchWithRegistration;
    this.tvSpecifyRecipientData = tvSpecifyRecipientData;
    this.tvTerms = tvTerms;
    this.vgContent = vgContent;
  }

  /**
   * Satisfies ViewBinding and returns the same rootView instance on every call.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
