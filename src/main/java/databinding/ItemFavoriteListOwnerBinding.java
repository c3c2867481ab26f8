/*
 * Wraps a favourite list's owner row, a LinearLayout root with the owner's name and a save text;
 * only bind builds it, as the constructor is private.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;

/**
 * The views of layout item_favorite_list_owner that a favourite list's owner row uses.
 */
public final class ItemFavoriteListOwnerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvOwnerName;

    @NonNull
    public final TextView tvSave;

    private ItemFavoriteListOwnerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOwnerName, @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.tvOwnerName = tvOwnerName;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFavoriteListOwnerBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException unless the row is a LinearLayout, and both texts
        // come from findViewById, which searches the root and its descendants for each ID.
        return new ItemFavoriteListOwnerBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvOwnerName), rootView.findViewById(R.id.tvSave));
    }
}
