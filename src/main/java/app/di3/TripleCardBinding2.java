/*
 * Holds a FrameLayout root and two CardViews passed in by the caller. It has no inflate method, so
 * nothing is looked up by id, and getRoot returns the frame.
 */
package app.di3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class TripleCardBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final CardView firstCard;
    @NonNull
    public final CardView secondCard;

    public TripleCardBinding2(@NonNull FrameLayout frame, @NonNull CardView firstCard, @NonNull CardView secondCard) {
        this.frame = frame;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.frame;
    }
}
