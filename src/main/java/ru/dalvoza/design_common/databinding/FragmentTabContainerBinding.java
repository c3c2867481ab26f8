/*
 * Holds the root FrameLayout of the tab container layout and its two child containers, which bind
 * finds once by id.
 */
package ru.dalvoza.design_common.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ru.pridano.customer.R;

/**
 * View binding of layout/fragment_tab_container: a tab's screens go into vgPaddingContainer (above
 * the tab bar) or vgMatchContainer (over the whole tab).
 */
public final class FragmentTabContainerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout vgPaddingContainer;
    @NonNull
    public final FrameLayout vgMatchContainer;

    private FragmentTabContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout vgPaddingContainer,
                                        @NonNull FrameLayout vgMatchContainer) {
        this.rootView = rootView;
        this.vgPaddingContainer = vgPaddingContainer;
        this.vgMatchContainer = vgMatchContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout given to bind.
        return rootView;
    }

    @NonNull
    public static FragmentTabContainerBinding bind(@NonNull View rootView) {
        // bind casts the given view to FrameLayout, so it must be the inflated root of that
        // layout. Both containers are looked up under it by id.
        return new FragmentTabContainerBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.vgPaddingContainer), rootView.findViewById(R.id.vgMatchContainer));
    }
}
