package app.di3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Binding whose root is a lone FrameLayout.
 */
public final class FrameBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout frame;

    public FrameBinding(@NonNull FrameLayout frame) {
        this.frame = frame;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.frame;
    }
}
