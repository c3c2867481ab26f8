package app.di3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * View binding with two cards inside a frame; the frame is the root.
 */
public final class TripleCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;

    public TripleCardBinding(@NonNull FrameLayout frame, @NonNull CardView firstCard, @NonNull CardView secondCard) {
        this.frame = frame;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Only the frame is returned; the cards stay reachable through their fields.
        return this.frame;
    }
}
