/*
 * Binds the last, first and middle name fields of the edit profile screen to a given root view.
 */
package binding

import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The name fields (vgHeaderEditProfile) of layout fragment_edit_profile. */
class EditProfileHeaderBinding private constructor(
    private val rootView: View,
    val etLastName: EditText,
    val etName: EditText,
    val etMiddleName: EditText,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Finds each id under rootView with requireViewById, which throws IllegalArgumentException
         * if a view is missing, so a layout that doesn't match fails when bound.
         */
        @JvmStatic
        fun bind(rootView: View) = EditProfileHeaderBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.etLastName),
            ViewCompat.requireViewById(rootView, R.id.etName),
            ViewCompat.requireViewById(rootView, R.id.etMiddleName),
        )
    }
}
