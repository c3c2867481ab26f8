/*
 * Wraps a layout whose root is its only view, a TextView, so the private constructor is reached
 * only through bind.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout item_alert_dialog_message: the row is a single TextView.
 */
public final class ItemAlertMessageBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private ItemAlertMessageBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlertMessageBinding bind(@NonNull View rootView) {
        // A root of any other type throws NullPointerException with the message rootView, not
        // ClassCastException.
        if (!(rootView instanceof TextView)) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        // The same TextView fills both root and textView.
        return new ItemAlertMessageBinding(textView, textView);
    }
}
