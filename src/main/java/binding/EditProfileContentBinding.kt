/*
 * Holds the edit profile's scrolling content; rootView and vgContent are separate ScrollView
 * parameters.
 */
package binding

import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/** The scrolling content (vgContent) of layout fragment_edit_profile. */
class EditProfileContentBinding(
    private val rootView: ScrollView,
    val vgContent: ScrollView,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}
