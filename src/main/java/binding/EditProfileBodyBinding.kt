/*
 * Binds the gender radio buttons, the birthday field and its already-set marker to a given view by
 * looking up their ids.
 */
package binding

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The gender and birthday fields (vgBodyEditProfile) of layout fragment_edit_profile. */
class EditProfileBodyBinding private constructor(
    private val rootView: View,
    val rbMale: RadioButton,
    val rbFemale: RadioButton,
    val etBirthday: TextView,
    val vBirthdayAlreadySet: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind looks up each id under rootView with requireViewById. That call throws
         * IllegalArgumentException for a missing id, so a layout without any of the four views
         * fails here at bind time instead of later.
         */
        @JvmStatic
        fun bind(rootView: View) = EditProfileBodyBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.rbMale),
            ViewCompat.requireViewById(rootView, R.id.rbFemale),
            ViewCompat.requireViewById(rootView, R.id.etBirthday),
            ViewCompat.requireViewById(rootView, R.id.vBirthdayAlreadySet),
        )
    }
}
