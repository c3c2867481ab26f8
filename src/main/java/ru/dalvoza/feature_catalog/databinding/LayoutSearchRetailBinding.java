/*
 * Gives the retail search bar's back control as a field, and bind checks that it exists under the
 * bar's root before building the binding.
 */
package ru.dalvoza.feature_catalog.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;

/**
 * The views of layout layout_search_retail: the search bar; its back button.
 */
public final class LayoutSearchRetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed only as View, so callers get the plain View API here and no widget-specific methods.
     */
    @NonNull
    public final View vgBack;

    private LayoutSearchRetailBinding(@NonNull LinearLayout rootView, @NonNull View vgBack) {
        this.rootView = rootView;
        this.vgBack = vgBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSearchRetailBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout, and
        // IllegalArgumentException if vgBack is absent under it.
        return new LayoutSearchRetailBinding((LinearLayout) rootView,
                ViewCompat.requireViewById(rootView, R.id.vgBack));
    }
}
