/*
 * Binds a swipe-refresh layout to its name, title and catalog-link text views. bind checks the
 * three ids in that order and throws on the first one it does not find. The refresh layout is not
 * looked up; it is taken from the root itself.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ru.pridano.customer.R;
import androidx.viewbinding.ViewBindings;

public final class CatalogHeaderBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout contentLayout;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView catalogLinkView;

  public CatalogHeaderBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout contentLayout, @NonNull TextView nameView,
      @NonNull TextView titleView, @NonNull TextView catalogLinkView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameView = nameView;
    this.titleView = titleView;
    this.catalogLinkView = catalogLinkView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      // Casting first means a root that is not a SwipeRefreshLayout fails with ClassCastException
      // before any id is checked.
      SwipeRefreshLayout root = (SwipeRefreshLayout) rootView;
      id = R.id.tvName;
      TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvToCatalog;
      TextView catalogLinkView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvToCatalog);
      if (catalogLinkView == null) {
        break missingId;
      }

      // The same root object is passed twice, so contentLayout and rootView always refer to one
      // view when the binding is built through bind.
      return new CatalogHeaderBinding(root, root, nameView, titleView, catalogLinkView);
    }
    // id still names the lookup that failed. For example, it is tvToCatalog when only the first
    // two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
