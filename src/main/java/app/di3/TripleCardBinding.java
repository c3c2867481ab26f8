/*
 * Binds spay_layout_pay_without_bnpl: a FrameLayout root holding two CardViews, found by id.
 */
package app.di3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import spay.sdk.R;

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

    @NonNull
    public static TripleCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root gets no LayoutParams from its
        // layout_ attributes and the caller must add it to a parent. spay_pwb_cv_pay fills
        // firstCard and spay_pwb_cv_back fills secondCard.
        FrameLayout frame = (FrameLayout) inflater.inflate(R.layout.spay_layout_pay_without_bnpl, null, false);
        return new TripleCardBinding(frame, frame.findViewById(R.id.spay_pwb_cv_pay), frame.findViewById(R.id.spay_pwb_cv_back));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.frame;
    }
}
