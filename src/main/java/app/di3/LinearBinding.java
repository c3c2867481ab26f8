/*
 * Holds a LinearLayoutCompat root and one label text view. getRoot returns the layout, satisfying
 * ViewBinding.
 */
package app.di3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

public final class LinearBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final AppCompatTextView label;

    public LinearBinding(@NonNull LinearLayoutCompat root, @NonNull AppCompatTextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
