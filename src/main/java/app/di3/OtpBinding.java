/*
 * Inflates the OTP layout and keeps typed references to its code field, error text, timer text and
 * two buttons. Only inflate builds an instance; it creates the view tree and looks each child up
 * by id under the LinearLayout root.
 */
package app.di3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import spay.sdk.R;

/**
 * View binding of the OTP screen (spay_layout_otp): the code field, the gateway's word on the
 * code, the timer, and the clear and confirm buttons.
 */
public final class OtpBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final EditText codeInput;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final Button clearButton;
    @NonNull
    public final Button confirmButton;

    /**
     * The parameter order matches the order in which inflate passes the found views.
     */
    private OtpBinding(@NonNull LinearLayout root, @NonNull EditText codeInput, @NonNull TextView errorText,
            @NonNull TextView timerText, @NonNull Button clearButton, @NonNull Button confirmButton) {
        this.root = root;
        this.codeInput = codeInput;
        this.errorText = errorText;
        this.timerText = timerText;
        this.clearButton = clearButton;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public static OtpBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached, so the caller must
        // add getRoot() to a container itself.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.spay_layout_otp, null, false);
        // The ids are passed in the constructor's order: the code field, the error text, the
        // timer, the clear button and then the submit button as confirmButton.
        return new OtpBinding(root, root.findViewById(R.id.spay_otp_et_code), root.findViewById(R.id.spay_otp_tv_error),
                root.findViewById(R.id.spay_otp_tv_timer), root.findViewById(R.id.spay_otp_btn_clear),
                root.findViewById(R.id.spay_otp_btn_submit));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
