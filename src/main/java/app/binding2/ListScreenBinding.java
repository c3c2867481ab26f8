/*
 * Gathers a screen's coordinator layout root together with a recycler view, a title text view and
 * a frame layout container. The FrameLayout is kept as its own field, separate from the root that
 * getRoot returns. All four references come from the constructor unchanged.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout container;

  public ListScreenBinding(@NonNull CoordinatorLayout root, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView, @NonNull FrameLayout container) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
