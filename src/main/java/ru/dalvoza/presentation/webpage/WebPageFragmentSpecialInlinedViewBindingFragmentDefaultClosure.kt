/*
 * Builds the web page view binding from a fragment's root view by looking up the loading button
 * and the web view. If either view is missing, it throws with the resource name of that missing
 * ID.
 */
package ru.dalvoza.presentation.webpage

import android.webkit.WebView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import ru.dalvoza.feature_common.databinding.FragmentWebPageBinding as WebPageBinding
import ru.pridano.customer.R

class WebPageFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> WebPageBinding {
    override fun invoke(fragment: Fragment): WebPageBinding {
        fragment.also {
            val rootView = it.requireView()
            // id of the view that was looked up last, reported when it is missing
            var id: Int
            // The run block yields null as soon as either lookup fails, and id then still holds
            // the ID that failed. The root view must be a CoordinatorLayout, or the cast throws.
            return rootView.run {
                id = R.id.btnStartLoading
                findViewById<TextView>(id)?.let { btnStartLoading ->
                    id = R.id.wvSite
                    findViewById<WebView>(id)
                        ?.let { wvSite -> WebPageBinding(rootView as CoordinatorLayout, btnStartLoading, wvSite) }
                }
            } ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(id)}")
        }
    }
}
