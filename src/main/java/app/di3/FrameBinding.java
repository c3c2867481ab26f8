/*
 * Wraps a single FrameLayout that is both the only view and the root.
 */
package app.di3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FrameBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final FrameLayout frame;

    public FrameBinding(@NonNull FrameLayout frame) {
        this.frame = frame;
    }

    /** A new lone FrameLayout, added to parent when attachToParent is set. */
    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The frame is built in code from the inflater's Context, with no layout resource. A null
        // parent, or attachToParent false, leaves it detached. addView gives it the parent's
        // default layout params.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (attachToParent && parent != null) {
            parent.addView(frame);
        }
        return new FrameBinding(frame);
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.frame;
    }
}
