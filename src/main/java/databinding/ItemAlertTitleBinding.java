/*
 * Wraps a one-TextView layout: bind checks the root's type and uses that view twice, while the
 * public constructor also lets a caller pass views directly.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout item_alert_dialog_title: the row is a single TextView.
 */
public final class ItemAlertTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    public ItemAlertTitleBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAlertTitleBinding bind(@NonNull View rootView) {
        // Any root that is not a TextView throws NullPointerException with the message rootView.
        if (!(rootView instanceof TextView)) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        // Root and textView are the same object.
        return new ItemAlertTitleBinding(textView, textView);
    }
}
