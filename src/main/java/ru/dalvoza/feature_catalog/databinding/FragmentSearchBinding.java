/*
 * Holds the search screen's root and content frame as fields, and getRoot hands the root to
 * whatever attaches the screen.
 */
package ru.dalvoza.feature_catalog.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout fragment_search: the screen's root and the frame that holds its content.
 */
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout vgRoot;

    /**
     * Nothing is looked up or checked here, so the caller must pass the views it found in this
     * layout.
     */
    public FragmentSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout vgRoot) {
        this.rootView = rootView;
        this.vgRoot = vgRoot;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
