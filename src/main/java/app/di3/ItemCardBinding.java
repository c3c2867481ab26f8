/*
 * Holds a card item's views: a FrameLayout root, a CardView and a title text view. getRoot returns
 * the frame.
 */
package app.di3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public final class ItemCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final CardView card;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The parameter order is root, titleText, card, which differs from the field order, so callers
     * must pass the text view second.
     */
    public ItemCardBinding(@NonNull FrameLayout root, @NonNull AppCompatTextView titleText, @NonNull CardView card) {
        this.root = root;
        this.card = card;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
