/*
 * Holds a caller-supplied FrameLayout root and a CardView. With no inflate method, both views must
 * already exist; getRoot returns the frame.
 */
package app.di3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class FrameCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout frame;
    @NonNull
    public final CardView card;

    public FrameCardBinding(@NonNull FrameLayout frame, @NonNull CardView card) {
        this.frame = frame;
        this.card = card;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.frame;
    }
}
