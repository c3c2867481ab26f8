/*
 * Holds a ConstraintLayout root, a RecyclerView list and a SpayUserDataCompositeView. getRoot
 * returns the constraint layout as the binding's root view.
 */
package app.di3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import spay.sdk.view.SpayUserDataCompositeView;

public final class SpayUserDataBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SpayUserDataCompositeView userDataView;

    /**
     * All three arguments are annotated non-null and stored as given, in the same order as the
     * fields.
     */
    public SpayUserDataBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list, @NonNull SpayUserDataCompositeView userDataView) {
        this.root = root;
        this.list = list;
        this.userDataView = userDataView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
