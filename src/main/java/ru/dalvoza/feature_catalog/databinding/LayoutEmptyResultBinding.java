/*
 * Wraps the empty-result view so code can treat it as a ViewBinding, and keeps only the root
 * because no child view is bound.
 */
package ru.dalvoza.feature_catalog.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout layout_empty_result (root vgEmpty), shown when a search finds nothing.
 */
public final class LayoutEmptyResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutEmptyResultBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyResultBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException for any root that is not a LinearLayout; no child
        // lookup happens, so any LinearLayout is accepted.
        return new LayoutEmptyResultBinding((LinearLayout) rootView);
    }
}
