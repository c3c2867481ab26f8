/*
 * Pairs an ImageView root with an image view found inside it. The static bind builds the pair from
 * an inflated view, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;

public final class ImagePairBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    @NonNull
    public final ImageView imageView;

    public ImagePairBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds item_product_square, whose root is the image itself. */
    @NonNull
    public static ImagePairBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the root is an ImageView. View.findViewById
        // also matches the view it is called on, so both fields can hold the same view.
        return new ImagePairBinding((ImageView) rootView, rootView.findViewById(R.id.ivProductSquare));
    }
}
