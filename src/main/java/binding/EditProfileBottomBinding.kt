/*
 * Binds the edit profile screen's email block: the email field, the confirmation and resend texts,
 * the change-email-later notice, their two visibility groups, and the save button.
 */
package binding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import ru.pridano.customer.R

/** The email field, its confirmation state and the save button (vgBottomEditProfile) of layout fragment_edit_profile. */
class EditProfileBottomBinding private constructor(
    private val rootView: View,
    val etEmail: EditText,
    val tvConfirmEmail: TextView,
    val tvSendLinkAgain: TextView,
    val tvChangeEmailAfter: TextView,
    val gConfirmEmail: Group,
    val gChangeEmailAfter: Group,
    val btnSave: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Looks up all seven ids under rootView with requireViewById, which throws
         * IllegalArgumentException for any id missing from the inflated view, so bind fails at
         * once. The arguments follow the constructor order. The two Group helpers control the
         * visibility of the views they reference.
         */
        @JvmStatic
        fun bind(rootView: View) = EditProfileBottomBinding(
            rootView,
            ViewCompat.requireViewById(rootView, R.id.etEmail),
            ViewCompat.requireViewById(rootView, R.id.tvConfirmEmail),
            ViewCompat.requireViewById(rootView, R.id.tvSendLinkAgain),
            ViewCompat.requireViewById(rootView, R.id.tvChangeEmailAfter),
            ViewCompat.requireViewById(rootView, R.id.gConfirmEmail),
            ViewCompat.requireViewById(rootView, R.id.gChangeEmailAfter),
            ViewCompat.requireViewById(rootView, R.id.btnSave),
        )
    }
}
