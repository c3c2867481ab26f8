/*
 * Uses one swipe-refresh layout as both root and content layout. bind confirms that views with ids
 * tvName and tvTitle exist beneath the root, checking in that order. It throws naming the first
 * missing one; once both are found, it builds the binding from the root alone.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;
import androidx.viewbinding.ViewBindings;

public final class RefreshWrapperBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout contentLayout;

  public RefreshWrapperBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshWrapperBinding bind(@NonNull View rootView) {
    // The text views are only checked for presence; they are not kept in the binding.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of the wrong type fails with
      // ClassCastException instead of the missing-view message.
      SwipeRefreshLayout root = (SwipeRefreshLayout) rootView;
      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // root fills both fields, so rootView and contentLayout are always the same object here.
      return new RefreshWrapperBinding(root, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
