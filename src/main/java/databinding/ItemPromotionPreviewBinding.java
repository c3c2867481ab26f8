/*
 * Binds the promotion's picture row by looking up its image under the root and checking it; the
 * constructor is private, so only bind builds it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;

/**
 * The views of layout item_promotion_preview: the promotion's picture.
 */
public final class ItemPromotionPreviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView image;

    private ItemPromotionPreviewBinding(@NonNull View rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPromotionPreviewBinding bind(@NonNull View rootView) {
        // A null lookup throws NullPointerException naming the image ID, so a layout without it
        // fails at bind time.
        ImageView image = rootView.findViewById(R.id.image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: image");
        }
        return new ItemPromotionPreviewBinding(rootView, image);
    }
}
