/*
 * Wraps the favourites login-prompt cell, whose FrameLayout root holds the login text; the private
 * constructor is reached through bind.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;

/**
 * The views of layout item_favorite_auth that the favorites login-prompt cell uses.
 */
public final class ItemFavoriteAuthBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvLoginFavorite;

    private ItemFavoriteAuthBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLoginFavorite) {
        this.rootView = rootView;
        this.tvLoginFavorite = tvLoginFavorite;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFavoriteAuthBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for a root that is not a FrameLayout, and the text is
        // whatever findViewById finds for tvLoginFavorite among the root and its descendants.
        return new ItemFavoriteAuthBinding((FrameLayout) rootView, rootView.findViewById(R.id.tvLoginFavorite));
    }
}
