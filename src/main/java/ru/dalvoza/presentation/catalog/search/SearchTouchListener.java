/*
 * A touch listener whose target value picks one of two branches. Each branch returns true, so the
 * touch counts as handled by the listener.
 */
package ru.dalvoza.presentation.catalog.search;

import android.view.MotionEvent;
import android.view.View;

import ru.dalvoza.presentation.product.ProductFragment;

public final class SearchTouchListener implements View.OnTouchListener {
    public final int target;

    public SearchTouchListener(int target) {
        this.target = target;
    }

    // Both variants consume every touch event.
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Zero selects the search branch; any other value, negatives included, selects the product
        // branch.
        switch (this.target) {
            case 0: {
                SearchFragment.Companion companion = SearchFragment.Companion;
                return true;
            }
            default: {
                ProductFragment.Companion companion = ProductFragment.Companion;
                return true;
            }
        }
    }
}
