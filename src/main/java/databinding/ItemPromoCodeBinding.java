/*
 * Binds one promo code row by finding both text views under the root and checking each; the
 * private constructor leaves bind as the only way in.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;

/**
 * The views of layout item_promo_code: the promotion's description and the code's state and dates.
 */
public final class ItemPromoCodeBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvStateAndDuration;

    private ItemPromoCodeBinding(@NonNull View rootView, @NonNull TextView tvDescription, @NonNull TextView tvStateAndDuration) {
        this.rootView = rootView;
        this.tvDescription = tvDescription;
        this.tvStateAndDuration = tvStateAndDuration;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPromoCodeBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its descendants, and a null result stops the bind
        // with a NullPointerException naming the missing ID.
        TextView tvDescription = rootView.findViewById(R.id.tvDescription);
        if (tvDescription == null) {
            throw new NullPointerException("Missing required view with ID: tvDescription");
        }
        // The second view is checked the same way, so a row lacking only this ID fails with its
        // own message.
        TextView tvStateAndDuration = rootView.findViewById(R.id.tvStateAndDuration);
        if (tvStateAndDuration == null) {
            throw new NullPointerException("Missing required view with ID: tvStateAndDuration");
        }
        return new ItemPromoCodeBinding(rootView, tvDescription, tvStateAndDuration);
    }
}
