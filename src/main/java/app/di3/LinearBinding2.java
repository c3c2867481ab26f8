/*
 * Wraps one caller-supplied LinearLayout and returns it as root. There is no inflate method, so
 * the layout is built elsewhere.
 */
package app.di3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LinearBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout container;

    public LinearBinding2(@NonNull LinearLayout container) {
        this.container = container;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.container;
    }
}
