/*
 * Supplies the profile edit screen and reads from a returned Intent whether the user changed.
 */
package ru.dalvoza

import android.content.Intent
import ru.dalvoza.presentation.profile.edit.EditProfileFragment

class EditProfileFragmentFactory : ProfileRouter {
    override fun editProfileFragment(): EditProfileFragment {
        return EditProfileFragment()
    }

    override fun handleResult(intent: Intent?): Boolean {
        // A null intent and a missing "extra.USER_CHANGED" extra both give false.
        return intent?.getBooleanExtra("extra.USER_CHANGED", false) ?: false
    }
}
