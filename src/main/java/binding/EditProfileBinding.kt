/*
 * Holds the edit profile screen's root CoordinatorLayout for view binding.
 */
package binding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/** The root of layout fragment_edit_profile (the edit profile screen). */
class EditProfileBinding(
    private val rootView: CoordinatorLayout,
    val coordinatorLayout: CoordinatorLayout,
) : ViewBinding {
    /**
     * Returns rootView; coordinatorLayout is a separate parameter.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
