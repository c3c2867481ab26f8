/*
 * Holds a ConstraintLayout root and two TextViews looked up by id. bind turns an inflated view
 * into this holder, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds popup_seller_info: the root layout with its firstText and secondText. */
    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException for any other layout type. Each findViewById
        // searches the root's subtree. The two lookups do not depend on each other, so their order
        // does not matter.
        return new TwoTextBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.firstText), rootView.findViewById(R.id.secondText));
    }
}
