/*
 * Binds an app bar layout's toolbar and its included divider, and fails at once when either id is
 * missing.
 */
package ru.dalvoza.design_common.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import ru.pridano.customer.R

/** The views of layout_appbar (a screen's app bar with its toolbar and the divider under it). */
class LayoutAppbarBinding(
    private val rootView: AppBarLayout,
    val tActionBar: Toolbar,
    val vDivider: LayoutWideDividerBinding,
) : ViewBinding {
    override fun getRoot(): AppBarLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutAppbarBinding {
            // The exception message names the missing id by its resource name, so a broken layout
            // is reported at bind time.
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.tActionBar)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tActionBar))
            val divider = ViewBindings.findChildViewById<View>(view, R.id.vDivider)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vDivider))
            // The divider is an included layout, so its view is wrapped in its own binding. The
            // root cast requires an AppBarLayout.
            return LayoutAppbarBinding(view as AppBarLayout, toolbar, LayoutWideDividerBinding.bind(divider))
        }
    }
}
