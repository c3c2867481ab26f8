/*
 * Holds the alert bottom sheet's root, its two text actions and the scrolling sheet, all handed to
 * the public constructor. There is no bind or inflate method, so the caller must find the views
 * itself.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout alert_bottom_sheet that AlertBottomSheetFragment uses.
 */
public final class AlertBottomSheetBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final NestedScrollView vgSheet;

    public AlertBottomSheetBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvOk, @NonNull NestedScrollView vgSheet) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.vgSheet = vgSheet;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout itself, a narrower type than ViewBinding's View, so
        // callers need no cast.
        return rootView;
    }
}
