/*
 * Collects a search screen's views: a coordinator layout root, an editable search field, a
 * recycler view, a text view named emptyTextView and a nested scroll view. Every reference is
 * stored as received. Reading the search text and showing or hiding any of these views is left to
 * the code that holds this binding.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final NestedScrollView scrollView;

  public SearchListBinding(@NonNull CoordinatorLayout root, @NonNull EditText searchField,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyTextView,
      @NonNull NestedScrollView scrollView) {
    this.root = root;
    this.searchField = searchField;
    this.recyclerView = recyclerView;
    this.emptyTextView = emptyTextView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
