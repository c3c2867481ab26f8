/*
 * Builds the alert bottom sheet's view binding from a fragment's current view by looking up each
 * required child in a fixed order. Lookup stops at the first missing child and reports it by
 * resource name. Only the cancel and OK texts and the sheet scroll view end up in the binding; the
 * other children are only checked for presence.
 */
package ru.dalvoza.presentation.design.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import databinding.AlertBottomSheetBinding
import androidx.viewbinding.ViewBindings
import ru.pridano.customer.R

class AlertBottomSheetFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> AlertBottomSheetBinding {
    override fun invoke(fragment: Fragment): AlertBottomSheetBinding {
        // requireView throws if the fragment has no view yet, so this can run only after the view
        // is created.
        val view = fragment.requireView()
        // id always holds the child being checked, so when the chain falls through it names the
        // first missing one; with tvOk absent, id still holds R.id.tvOk at the throw.
        var id = R.id.divider
        if (ViewBindings.findChildViewById<View>(view, id) != null) {
            id = R.id.rvItems
            if (ViewBindings.findChildViewById<View>(view, id) as RecyclerView? != null) {
                id = R.id.tvCancel
                val cancelTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (cancelTextView != null) {
                    id = R.id.tvOk
                    val okTextView = ViewBindings.findChildViewById<View>(view, id) as TextView?
                    if (okTextView != null) {
                        id = R.id.vBlock
                        // The block and the children after it are checked only for presence and
                        // are not passed into the binding.
                        if (ViewBindings.findChildViewById<View>(view, id) != null) {
                            id = R.id.vScrollIndicator
                            val vScrollIndicator = ViewBindings.findChildViewById<View>(view, id) as FrameLayout?
                            if (vScrollIndicator != null) {
                                id = R.id.vgContainer
                                if (ViewBindings.findChildViewById<View>(view, id) as FrameLayout? != null) {
                                    id = R.id.vgControlButtons
                                    if (ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? != null) {
                                        id = R.id.vgSheet
                                        val vgSheet = ViewBindings.findChildViewById<View>(view, id) as NestedScrollView?
                                        if (vgSheet != null) {
                                            // The root itself must be a CoordinatorLayout; any
                                            // other root type fails this cast.
                                            return AlertBottomSheetBinding(view as CoordinatorLayout,
                                                cancelTextView, okTextView, vgSheet)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, naming that child's resource.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
