/*
 * Holds the web page screen's start-loading button and WebView beside the coordinator root, so
 * code reaches them as fields.
 */
package ru.dalvoza.feature_common.databinding;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of layout fragment_web_page (the web page screen): a start-loading button over the
 * page's WebView. WebPageFragment binds it through
 * WebPageFragmentSpecialInlinedViewBindingFragmentDefaultClosure.
 */
public final class FragmentWebPageBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView btnStartLoading;

    @NonNull
    public final WebView wvSite;

    /**
     * Public and unchecked: whoever constructs it must pass this layout's views, because nothing
     * here looks them up or verifies them.
     */
    public FragmentWebPageBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView btnStartLoading, @NonNull WebView wvSite) {
        this.rootView = rootView;
        this.btnStartLoading = btnStartLoading;
        this.wvSite = wvSite;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
