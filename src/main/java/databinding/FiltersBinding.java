/*
 * Holds the filters screen's views around a coordinator root, all passed to the public
 * constructor. Nothing here looks the views up or checks them, so the caller alone decides which
 * view fills each field.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout fragment_filters (the filters screen); the fragment's binding closure finds them.
 */
public final class FiltersBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView btnClearFilters;

    @NonNull
    public final RecyclerView rvFiltersList;

    @NonNull
    public final TextView tvAvailableInShop;

    @NonNull
    public final TextView tvShowProducts;

    @NonNull
    public final FrameLayout vgFiltersContainer;

    /**
     * The arguments run root, clear button, list, in-shop text, show-products text, container.
     * Swapping any two TextView arguments would still compile but bind the wrong views.
     */
    public FiltersBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnClearFilters,
            @NonNull RecyclerView rvFiltersList, @NonNull TextView tvAvailableInShop,
            @NonNull TextView tvShowProducts, @NonNull FrameLayout vgFiltersContainer) {
        this.rootView = rootView;
        this.btnClearFilters = btnClearFilters;
        this.rvFiltersList = rvFiltersList;
        this.tvAvailableInShop = tvAvailableInShop;
        this.tvShowProducts = tvShowProducts;
        this.vgFiltersContainer = vgFiltersContainer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the coordinator root with its own type.
        return rootView;
    }
}
