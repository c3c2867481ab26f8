/*
 * Pairs a caller-supplied FrameLayout root with a CardView and inflates nothing itself; getRoot
 * returns the frame, not the card.
 */
package app.di3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class CardFrameBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final CardView card;

    public CardFrameBinding(@NonNull FrameLayout frame, @NonNull CardView card) {
        this.frame = frame;
        this.card = card;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.frame;
    }
}
