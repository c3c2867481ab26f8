/*
 * Builds a ChangeFavoriteListBinding from a fragment's already created view by looking up four
 * required child views in a fixed order, then wrapping them together with the root view cast to
 * CoordinatorLayout. Before each lookup the id being searched is stored, so a failure reports the
 * first view that was not found.
 */
package ru.dalvoza.favorites.list.change

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import bindings.ChangeFavoriteListBinding

import ru.dalvoza.design.InputFieldView
import ru.pridano.customer.R

class ChangeFavoriteListFragmentSpecialInlinedViewBindingFragmentDefaultClosure : (Fragment) -> ChangeFavoriteListBinding {

    override fun invoke(fragment: Fragment): ChangeFavoriteListBinding {
        // requireView throws if the fragment has no view yet or its view was already destroyed, so
        // this must run while the view exists.
        val rootView = fragment.requireView()

        // Id of the first child view that could not be found
        var missingId = R.id.cvListName
        val cvListName = ViewBindings.findChildViewById<InputFieldView>(rootView, R.id.cvListName)
        if (cvListName != null) {
            missingId = R.id.rvTags
            val rvTags = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvTags)
            if (rvTags != null) {
                missingId = R.id.tvAction
                val tvAction = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvAction)
                if (tvAction != null) {
                    missingId = R.id.vgContent
                    val vgContent = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.vgContent)
                    if (vgContent != null) {
                        return ChangeFavoriteListBinding(
                            rootView as CoordinatorLayout,
                            cvListName,
                            rvTags,
                            tvAction,
                            vgContent,
                        )
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null; for example, if cvListName was
        // found but rvTags was not, missingId is still rvTags.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
