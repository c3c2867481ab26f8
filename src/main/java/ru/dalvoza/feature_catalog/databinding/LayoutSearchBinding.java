/*
 * Binds the eight child views of the search content in one step, so the search screen can drive
 * its toolbar, product count, category chips, results, skeleton and overlay through fields. bind
 * looks every view up under the given root with ViewCompat.requireViewById and passes them to the
 * private constructor, so a binding exists only when all eight were found. getRoot returns the
 * frame that holds them all.
 */
package ru.dalvoza.feature_catalog.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;

/**
 * The views of layout layout_search (root vgSearchContent): toolbar, found-products line, category
 * chips, results with their loading skeleton, and the dimming overlay.
 */
public final class LayoutSearchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btnSeeAll;

    @NonNull
    public final RecyclerView rvCategories;

    @NonNull
    public final RecyclerView rvSearch;

    @NonNull
    public final Toolbar tActionBar;

    @NonNull
    public final TextView tvProductCount;

    @NonNull
    public final View vOverlay;

    @NonNull
    public final RecyclerView vRecyclerViewSkeleton;

    @NonNull
    public final FrameLayout vgSkeleton;

    /**
     * Private so that instances come only from bind, which ensures every argument is a view
     * actually found under the root.
     */
    private LayoutSearchBinding(@NonNull FrameLayout rootView, @NonNull TextView btnSeeAll,
            @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvSearch, @NonNull Toolbar tActionBar,
            @NonNull TextView tvProductCount, @NonNull View vOverlay,
            @NonNull RecyclerView vRecyclerViewSkeleton, @NonNull FrameLayout vgSkeleton) {
        this.rootView = rootView;
        this.btnSeeAll = btnSeeAll;
        this.rvCategories = rvCategories;
        this.rvSearch = rvSearch;
        this.tActionBar = tActionBar;
        this.tvProductCount = tvProductCount;
        this.vOverlay = vOverlay;
        this.vRecyclerViewSkeleton = vRecyclerViewSkeleton;
        this.vgSkeleton = vgSkeleton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Throws IllegalArgumentException naming the first view the layout lacks. */
    @NonNull
    public static LayoutSearchBinding bind(@NonNull View rootView) {
        // Java evaluates arguments left to right, so a root that is not a FrameLayout throws
        // ClassCastException before any lookup. Each found view is then cast to its parameter's
        // type through generic inference, so a view of the wrong class fails with
        // ClassCastException rather than binding.
        return new LayoutSearchBinding((FrameLayout) rootView,
                ViewCompat.requireViewById(rootView, R.id.btnSeeAll),
                ViewCompat.requireViewById(rootView, R.id.rvCategories),
                ViewCompat.requireViewById(rootView, R.id.rvSearch),
                ViewCompat.requireViewById(rootView, R.id.tActionBar),
                ViewCompat.requireViewById(rootView, R.id.tvProductCount),
                ViewCompat.requireViewById(rootView, R.id.vOverlay),
                ViewCompat.requireViewById(rootView, R.id.vRecyclerViewSkeleton),
                ViewCompat.requireViewById(rootView, R.id.vgSkeleton));
    }
}
